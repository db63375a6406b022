package com.calnonex.component.base.util

public class NameParser {
    public companion object NameParserCompanion {
        /**
         * Parse the english name of the chinese font, example, input:"{\"cn\":\"飞扬体\",\"en\":\"Feiyang\"}", then return "Feiyang"
         */
        public fun extractEnglishName(name: String?): String? {
            // A null input yields an empty string, not null.
            if (name == null) return ""
            val engKey = "en\":\""
            // If no value can be extracted, the raw input is returned.
            return extractValueAfter(engKey, name) ?: name
        }

        /**
         * Parse the string "{"cn":"都会体","en":"CityLife"}"
         * example key is en":" return value is  CityLife
         * example key is cn":" return value is  都会体
         */
        public fun extractValueAfter(key: String?, nameString: String): String? {
            // 5 is the length of both `en":"` and `cn":"`.
            val keyLength = 5
            // In {"en":"CityLife"} the key starts at 2, so startIndex is 7. The closing quote is
            // at 8 in the substring, which yields "CityLife".
            val keyIndex = nameString.indexOf(key!!)
            if (keyIndex == -1) return null
            val startIndex = keyIndex + keyLength
            if (startIndex > nameString.length) return null
            val substring = nameString.substring(startIndex, nameString.length)

            val endIndex = substring.indexOf("\"")
            // A missing closing quote yields null.
            if (endIndex == -1) {
                return null
            }
            return substring.substring(0, endIndex)
        }
    }
}
