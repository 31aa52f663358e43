// Stand-in for the maker SDK's com.androidx.basis.BasisTask (not served by Maven Central):
// uploadClickPriAgree reported the consent click to the maker's analytics; here it does nothing.
package com.androidx.basis

object BasisTask {

    fun uploadClickPriAgree() {}
}
