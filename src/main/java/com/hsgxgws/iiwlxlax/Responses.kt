/*
 * Gson fills these reply classes by field name. Every class has a no-argument constructor, so a
 * field the JSON leaves out keeps its initial value.
 */
package com.hsgxgws.iiwlxlax

/** Reply of getAgreementConfig. */
class AgreementConfigResponse {
    var code: Int = 0
    var data: List<AgreementConfig?>? = null
}

/** One agreement: protocolType 1 privacy, 2 user, 7 SDK list, 8 permission list. */
class AgreementConfig {
    var protocolType: Int = 0
    var protocolUrl: String = ""
}

/** Reply of getFeedback. */
class FeedbackResponse {
    var msg: String? = null
}
