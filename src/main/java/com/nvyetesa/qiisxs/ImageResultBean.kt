/*
 * If the reply lacks a field, log_id stays 0 and image stays empty.
 */
package com.nvyetesa.qiisxs

/** Reply of the image-effect calls: image is the Base64 of the result picture. */
class ImageResultBean {
    var log_id: Long = 0
    var image: String = ""
}
