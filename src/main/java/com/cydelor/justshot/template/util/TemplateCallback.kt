/*
 * Declares a listener that receives a success flag with an integer type code, and a separate
 * completion signal.
 */
package com.cydelor.justshot.template.util

interface TemplateCallback  {
    fun onResult(status: Boolean,type:Int)
    fun onDone()
}
