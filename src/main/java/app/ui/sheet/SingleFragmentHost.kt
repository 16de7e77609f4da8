package app.ui.sheet

import app.database3.IntLambda

abstract class SingleFragmentHost(fragmentResId: Int) : S0.F_2(fragmentResId) {

    companion object {
        /** Helper to replace the single fragment container. */
        @JvmStatic
        fun replaceFragment(host: SingleFragmentHost, fragment: AppFragment) {
            val configure = IntLambda(17)
            val fm: S0.a0_2 = host.n()
            val trans = S0.a_2(fm)
            configure.invoke(trans)
            // The fragment's class name is its tag, so two fragments of one class share a tag.
            trans.h(
                2131362091,
                fragment,
                fragment.javaClass.getName(),
                2
            )
            trans.e()
            host.n().D()
        }
    }
}
