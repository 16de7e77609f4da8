/*
 * Shows one onboarding page from its fragment arguments: a static image or, when there is no
 * image, a looping video played through ExoPlayer, plus a title. Titles by position can be
 * replaced from remote onboarding config. The player is created in onViewCreated, exposed through
 * the player field for the pager callback, and released in onDestroyView.
 */
package app.onboarding

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.auth.FragmentViewBindingProperty
import app.model.OnBoardingItem
import app.model.OnboardingConfig
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import com.lanvirix.android.mathsolver.R

/**
 * Argument keys shared with the pager adapter, which writes them in getItem.
 */
internal const val ARG_ITEM = "arg_item"
internal const val ARG_POSITION = "arg_position"

class OnboardingFragment : AppFragment(R.layout.fragment_onboarding) {

    /**
     * Binds the fragment's view through FragmentOnboardingBinder.
     */
    val binding by FragmentViewBindingProperty(this, FragmentOnboardingBinder) {}

    var player: ExoPlayer? = null

    override fun getBaseViewModel(): BaseViewModel? = null

    /**
     * Releases the player before the view goes away; player is only set when a video page was set
     * up.
     */
    override fun onDestroyView() {
        player?.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 33 and above the typed getParcelable is used; older versions use the deprecated
        // form with a safe cast, so a value of the wrong type yields null.
        val item: OnBoardingItem? = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_ITEM, OnBoardingItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(ARG_ITEM) as? OnBoardingItem
            }
        }
        binding.run {
            item?.imageResource.also { resource ->
                if (resource != null) {
                    imgTutorial.isVisible = true
                    imgTutorial.setImageResource(resource)
                } else {
                    // With no image the image view is hidden and a video is tried instead.
                    imgTutorial.setImageResource(R.drawable.ic_onboarding)
                    imgTutorial.isGone = true
                    val animResource = item?.animResource
                    playerView.apply {
                        if (animResource != null) {
                            // Any failure while building or preparing the player is swallowed, yet
                            // the player view is still made visible below.
                            try {
                                this@OnboardingFragment.player = ExoPlayer.Builder(requireContext()).build().apply {
                                    repeatMode = Player.REPEAT_MODE_ONE //повторение проигрывания
                                }
                                val uri =
                                    Uri.parse("android.resource://" + requireContext().packageName + "/" + animResource)
                                val mediaItem = MediaItem.fromUri(uri)
                                this@OnboardingFragment.player?.stop()
                                this@OnboardingFragment.player?.setMediaItem(mediaItem)
                                this@OnboardingFragment.player?.prepare()
                                this@OnboardingFragment.binding.playerView.player = this@OnboardingFragment.player
                                this@OnboardingFragment.player?.let {
                                    it.playWhenReady = true
                                }
                            } catch (e: Exception) {
                            }
                            isVisible = true
                        } else {
                            isGone = true
                        }
                    }
                }
            }
            item?.titleResource.also { resource ->
                if (resource != null) {
                    tvTitle.isVisible = true
                    val position = arguments?.getInt(ARG_POSITION)
                    // Position 1 reads the second title and 2 the third; 0, any other value or
                    // missing arguments read the first.
                    val configTitle = when (position) {
                        1 -> AdConfigProvider.get()?.get(
                            AdConfigKey.ONBOARDING_CONFIG,
                            OnboardingConfig::class.java
                        )?.onboardingSecondTitle

                        2 -> AdConfigProvider.get()?.get(
                            AdConfigKey.ONBOARDING_CONFIG,
                            OnboardingConfig::class.java
                        )?.onboardingThirdTitle

                        else -> AdConfigProvider.get()?.get(
                            AdConfigKey.ONBOARDING_CONFIG,
                            OnboardingConfig::class.java
                        )?.onboardingFirstTitle
                    }
                    // A missing config or null title falls back to the item's string resource,
                    // e.g. position 2 with no config shows getString(resource).
                    tvTitle.text = configTitle ?: getString(resource)
                } else {
                    tvTitle.isGone = true
                }
            }
        }
    }
}
