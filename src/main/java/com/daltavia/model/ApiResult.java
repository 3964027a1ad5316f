/*
 * A serializable API reply that holds a numeric code and an error text.
 */
package com.daltavia.model;

import java.io.Serializable;

public class ApiResult implements Serializable {
    public int code;
    public String error;
}
