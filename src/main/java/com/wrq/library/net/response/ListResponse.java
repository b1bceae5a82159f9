package com.wrq.library.net.response;

import java.util.List;

/**
 * An answer whose data is a list.
 */
public class ListResponse<T> extends BaseResponse<List<T>> {
}
