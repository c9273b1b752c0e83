/*
 * The answer type whose data Gson parses as a list of ImageData.
 */
package com.selberex.xiaoyinf.model;

import com.calbevik.common.net.BaseModel;

import java.util.List;

public class ImageModel extends BaseModel<List<ImageData>> {
}
