/*
 * Gives Gson the full generic type List<PaywallDiscountConfig> for parsing JSON arrays.
 */
package com.lanvirix.android.mathsolver.utils.remote

import com.google.gson.reflect.TypeToken
import app.model.PaywallDiscountConfig

class PaywallDiscountConfigTypeToken : TypeToken<List<PaywallDiscountConfig>>()
