/*
 * The answer type whose data Gson parses as a list of MyAdData.
 */
package com.selberex.xiaoyinf.model.myad;

import com.calbevik.common.net.BaseModel;

import java.util.List;

public class MyAdModel extends BaseModel<List<MyAdData>> {
}
