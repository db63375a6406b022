package com.calnonex.text.component.model

import com.google.gson.annotations.SerializedName

/**
 * A text effect file as read from its JSON; TextConfig.Builder.convert turns it into a config.
 */
data class TextEffect(
    @SerializedName("type") val type: String? = null,
    @SerializedName("loop_mode") val loopMode: String? = null,
    @SerializedName("duration") val duration: Long = 1500L,
    @SerializedName("blend_mode") val blendMode: String? = null,
    @SerializedName("shadow_color") val shadowColor: String? = null,
    @SerializedName("glow_color") val glowColor: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("enter_animation") val enterAnimation: String? = null,
    @SerializedName("exit_animation") val exitAnimation: String? = null,
    @SerializedName("gradient") val gradient: String = "",
    @SerializedName("texture_name") val textureName: String = "",
    @SerializedName("text_font") val textFont: String? = null,
    @SerializedName("text_align") val textAlign: String? = null,
    @SerializedName("offset_x") val offsetX: String = "0",
    @SerializedName("text_color") val textColor: String? = null,
    @SerializedName("highlight_color") val highlightColor: String? = null,
    @SerializedName("outline_color") val outlineColor: String? = null,
    @SerializedName("stroke_color") val strokeColor: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("fill_mode") val fillMode: String? = null,
    @SerializedName("letter_spacing") val letterSpacing: Float = 0.04f,
    @SerializedName("offset_y") val offsetY: Float = 0f,
    @SerializedName("stroke_width") val strokeWidth: Float = 0f,
    @SerializedName("shadow_dx") val shadowDx: Float = 0f,
    @SerializedName("shadow_dy") val shadowDy: Float = 0f,
    @SerializedName("blur_radius") val blurRadius: Float = 0f,
    @SerializedName("shadow_radius") val shadowRadius: Float = 0f,
    @SerializedName("scale") val scale: Float = 1f,
    @SerializedName("alpha") val alpha: Float = 1f,
    @SerializedName("frame_name") val frameName: String? = null,
    @SerializedName("italic") val italic: Boolean = false,
    @SerializedName("opacity") val opacity: Float = 1f,
    @SerializedName("rotation") val rotation: Float = 0f,
    @SerializedName("enter_animators") val enterAnimators: TextAnimators? = null,
    @SerializedName("exit_animators") val exitAnimators: TextAnimators? = null,
    @SerializedName("outline_animators") val outlineAnimators: TextAnimators? = null
)
