package com.lanvirix.android.mathsolver.arch.modules

import app.imaging.BaseGlideModule

/**
 * All behaviour comes from BaseGlideModule. This subclass only carries the annotation.
 */
@com.lanvirix.android.mathsolver.arch.modules.GlideModule
class GlideModule : BaseGlideModule()
