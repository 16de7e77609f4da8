package com.lanvirix.android.mathsolver.arch.modules

import com.bumptech.glide.module.AppGlideModule

/**
 * All behaviour comes from AppGlideModule. This subclass only carries the annotation.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
