package com.belnenix.yiban.net;

/**
 * A request body; ApiClient sends its fields as JSON.
 */
public abstract class BaseReqBody {
}
