package com.nvyetesa.qiisxs

/**
 * A location result: state 1 = located, anything else = failed.
 */
class LocationBean(
    var state: Int = 0,
    var city: String? = null,
    var district: String? = null,
    var aoiName: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
