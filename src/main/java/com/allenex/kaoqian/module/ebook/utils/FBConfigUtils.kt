/*
 * Top-level helpers that classify a link string by checking whether it contains a keyword and read
 * parameters from the text after its first "?". One reader splits on ":" and picks a part by
 * index. The other splits on "=" and rejoins everything after the first "=".
 */
package com.allenex.kaoqian.module.ebook.utils

import android.text.TextUtils

fun isMarkKnowledgeId(url:String):Boolean{
    return  url.contains("knowledgeId")
}

/**
 * 根据index取出url中的参数
 */
fun getParamsFromUrlByIndex(url: String, index: Int): String {
    //处理参数
    val httpConstParamsIndexOf = url.indexOf("?")
    // With no "?", indexOf returns -1, so substring(0) keeps the whole string.
    val paramString = url.substring(httpConstParamsIndexOf + 1)
    val params = paramString.split(":")
    // An index at or beyond the number of parts throws IndexOutOfBoundsException.
    return params[index]
}

fun isMarkMingci(url:String):Boolean{
    return  url.contains("glossary")
}

fun getMingciParamsFormUrlByIndex(url: String,index: Int):String{
    //处理参数
    val httpConstParamsIndexOf = url.indexOf("?")
    val paramString = url.substring(httpConstParamsIndexOf + 1)
    val params = paramString.split("=")
    // Example "a?b=c=d": the parts are [b, c, d], index 0 gives "b", and any other index gives
    // "c=d". With at most two parts, the index is used directly.
    return if (index == 0) params[index] else {
        if (params.size>2){
            val stringBuilder = StringBuilder()
            for ((i,item) in params.withIndex()){
                if (i == 0) continue
                stringBuilder.append(item)
                if (i != params.size-1){
                    stringBuilder.append("=")
                }
            }
            stringBuilder.toString()
        }else{
            params[index]
        }
    }
}

fun isMarkHeightPercentWord(url:String):Boolean{
    return if (TextUtils.isEmpty(url)) false else url.contains("highFrequency")
}
