// Stands in for the view accessors that the Kotlin Android Extensions plugin generates for layout
// daltavia_view_msg_input (the plugin does not run under kotlin-maven-plugin): one per id that
// RoomMsgInputView reads, typed as the layout's view.
package kotlinx.android.synthetic.main.daltavia_view_msg_input.view

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import me.daltavia.R

val View.layout: LinearLayout get() = findViewById(R.id.layout)
val View.layout_editText: TextView get() = findViewById(R.id.layout_editText)
val View.btnSingleRose: ImageView get() = findViewById(R.id.btnSingleRose)
val View.btnGift: TextView get() = findViewById(R.id.btnGift)
val View.layout_rose_pack: FrameLayout get() = findViewById(R.id.layout_rose_pack)
val View.rosePacketBtn: TextView get() = findViewById(R.id.rosePacketBtn)
val View.layout_close: FrameLayout get() = findViewById(R.id.layout_close)
val View.btnClose: TextView get() = findViewById(R.id.btnClose)
val View.layout_edit: LinearLayout get() = findViewById(R.id.layout_edit)
val View.editText: EditText get() = findViewById(R.id.editText)
val View.btn_send: TextView get() = findViewById(R.id.btn_send)
