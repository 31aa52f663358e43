/*
 * Sent as the JSON body of getFeedback. Fields left null are omitted by Gson's default settings,
 * and feedbackType defaults to 1.
 */
package com.nvyetesa.qiisxs

/** Feedback sent by YTETWJAJKI. */
class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
