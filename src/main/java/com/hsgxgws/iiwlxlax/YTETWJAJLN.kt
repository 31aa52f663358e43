package com.hsgxgws.iiwlxlax

/** Reply of getAgreementConfig. */
class YTETWJAJLN {
    var code: Int = 0
    var data: List<YTETWJAJLO?>? = null
}

/** One agreement: protocolType 1 privacy, 2 user, 7 SDK list, 8 permission list. */
class YTETWJAJLO {
    var protocolType: Int = 0
    var protocolUrl: String = ""
}

/** Reply of getFeedback. */
class YTETWJAJLP {
    var msg: String? = null
}
