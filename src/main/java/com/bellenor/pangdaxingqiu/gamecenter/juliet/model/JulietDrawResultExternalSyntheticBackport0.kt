/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

class `JulietDrawResult$$ExternalSyntheticBackport0`
