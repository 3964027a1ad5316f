/*
 * Provides a live-room bottom bar that switches between a button row (layout) and a text-entry row
 * (layout_edit). It forwards taps and sends to a ClickListener. Text is sent from the send button
 * or the keyboard's search action, and in both cases the current EditText text is passed as is.
 * Hiding the keyboard, pressing Enter or pressing back brings the button row back. setContentAT
 * opens the entry row and appends an @ mention to the text.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.tanliani.utils.ImageDownloader
import com.tanliani.utils.Logger
import com.tjmilian.dsqa.R
import kotlinx.android.synthetic.main.daltavia_view_msg_input.view.*
import me.daltavia.R as DaltaviaR

class RoomMsgInputView : RelativeLayout, View.OnClickListener {

	private var mView: View? = null
	private var listener: ClickListener? = null
	/**
	 * Looked up once in init, and every use goes through a safe call.
	 */
	private var inputMethodManager: InputMethodManager? = null

	constructor(context: Context) : super(context) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init()
	}

	private fun init() {
		mView = View.inflate(context, DaltaviaR.layout.daltavia_view_msg_input, this)
		inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

		mView!!.btnGift.setOnClickListener(this)
		mView!!.btnClose.setOnClickListener(this)
		mView!!.btnSingleRose.setOnClickListener(this)
		mView!!.rosePacketBtn.setOnClickListener(this)
		mView!!.layout_editText.setOnClickListener(this)
		mView!!.btn_send.setOnClickListener(this)

		mView!!.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
			override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
				// A search action sends the text, hides the keyboard and shows the button row
				// again; the text is not cleared here, and returning false lets the EditText still
				// apply its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					listener?.onClickSend(mView!!.editText.text.toString())
					hideSoftInput()
				}
				Logger.e("RoomMsgInputView", "setOnEditorActionListener ${actionId}     ${event?.action}")
				return false
			}
		})

		// Enter or back restores the button bar and hides the keyboard
		mView!!.editText.setOnKeyListener(object : View.OnKeyListener {
			override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
				Logger.e("RoomMsgInputView", "setOnKeyListener ${keyCode}     ${event?.action}")
				// Enter acts on key-down and back on key-up, so each press triggers once;
				// returning false leaves the event unconsumed.
				if ((keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) ||
						(keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP)) {
					mView!!.layout.visibility = View.VISIBLE
					mView!!.layout_edit.visibility = View.GONE
					hideSoftInput()
				}
				return false
			}
		})
	}


	/**
	 * Each known control is passed to its listener callback; with no listener set, or an id that
	 * is not matched, the tap does nothing.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.btnClose -> listener?.onClickClose()
			R.id.btnGift -> listener?.onClickGift()
			R.id.rosePacketBtn -> listener?.onClickRosePack()
			R.id.layout_editText -> listener?.onClickEdit()
			R.id.btn_send -> listener?.onClickSend(mView!!.editText.text.toString())
			R.id.btnSingleRose -> listener?.onClickSingleRose()
		}
	}

	/**
	 * Passing null detaches the current listener.
	 */
	fun setClickListener(listener: ClickListener?) {
		this.listener = listener;
	}

	/**
	 * Besides closing the keyboard, this also leaves edit mode by showing the button row again.
	 */
	fun hideSoftInput() {
		inputMethodManager?.hideSoftInputFromWindow(mView!!.editText.windowToken, 0);
		mView!!.layout.visibility = View.VISIBLE
		mView!!.layout_edit.visibility = View.GONE
	}

	private fun showSoftInput() {
		inputMethodManager?.showSoftInput(mView!!.editText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * For example, with "hi" already typed and content "abc", the text becomes "hi @ abc" and the
	 * cursor moves to its end; the entry row is shown, but the keyboard is not opened.
	 */
	fun setContentAT(content: String?) {
		mView!!.editText.requestFocus();
		mView!!.editText.setText("${mView!!.editText?.text?.toString()} @ ${content}")
		mView!!.editText.setSelection(mView!!.editText.text.length);
		mView!!.layout.visibility = View.GONE
		mView!!.layout_edit.visibility = View.VISIBLE
	}

	fun setSingleRose(url: String?) {
		ImageDownloader.getInstance().load(context, mView!!.btnSingleRose, url, DaltaviaR.drawable.icon_rose)
	}

	/**
	 * These accessors expose inner views so that callers can position or toggle them.
	 */
	fun getCloseView(): View? {
		return mView!!.layout_close
	}

	fun getRedPackView(): View? {
		return mView!!.layout_rose_pack;
	}

	fun getEditTextView(): View? {
		return mView!!.layout_edit;
	}

	fun getEditText(): EditText? {
		return mView!!.editText;
	}

	/**
	 * Every callback has an empty default, so an implementer overrides only the events it handles.
	 */
	interface ClickListener {
		fun onClickClose() {}
		fun onClickSend(content: String?) {}
		fun onClickRosePack() {}
		fun onClickSingleRose() {}
		fun onClickGift() {}
		fun onClickEdit() {}
	}

	companion object {
		val TAG = RoomMsgInputView.javaClass.simpleName;
	}

}
