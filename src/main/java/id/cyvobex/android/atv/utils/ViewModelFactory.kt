/*
 * Builds the app's screen view models for ViewModelProvider and passes each one the shared
 * NetworkRepository; three of them also get a FragmentActivity. Which properties are set depends
 * on the constructor used. The no-argument constructor sets neither, so any view model branch of
 * create then fails when it reads repository. create checks the branches in order. A branch
 * matches when the requested class is that view model class or a supertype of it, and the first
 * match wins. Any class that matches no branch raises IllegalArgumentException with its name.
 */
package id.cyvobex.android.atv.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.authentication.AuthenticationViewModel
import id.cyvobex.android.atv.ui.categorycluster.CategoryViewModel
import id.cyvobex.android.atv.ui.channel.ChannelViewModel
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.home.HomeViewModel
import id.cyvobex.android.atv.ui.main.MainViewModel
import id.cyvobex.android.atv.ui.movie.MovieViewModel
import id.cyvobex.android.atv.ui.packagepage.PackageViewModel
import id.cyvobex.android.atv.ui.paytv.ConnectViewModel
import id.cyvobex.android.atv.ui.profile.ProfileViewModel
import id.cyvobex.android.atv.ui.search.SearchViewModel
import id.cyvobex.android.atv.ui.seemore.SeeMoreViewModel
import id.cyvobex.android.atv.ui.series.SeriesViewModel
import id.cyvobex.android.atv.ui.shortclips.ShortClipsViewModel
import id.cyvobex.android.atv.ui.sixbysix.SixbySixViewModel
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenViewModel
import id.cyvobex.android.atv.ui.watchlist.WatchlistViewModel

/**
 * Overrides create so each view model gets constructor arguments, instead of NewInstanceFactory's
 * no-argument instantiation.
 */
class ViewModelFactory() : ViewModelProvider.NewInstanceFactory() {
    /**
     * Set only by the two-argument constructor. If the factory is built another way, creating
     * AuthenticationViewModel, ProfileViewModel or HomeViewModel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity
    /**
     * Set by both secondary constructors and read by every view model branch in create.
     */
    lateinit var repository: NetworkRepository

    constructor(repository: NetworkRepository) : this() {
        this.repository = repository
    }

    constructor(repository: NetworkRepository, activity: FragmentActivity) : this() {
        this.repository = repository
        this.activity = activity
    }

    /**
     * The result is an unchecked cast to T. This holds because the chosen branch builds an
     * instance of a class that modelClass is assignable from.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(SplashScreenViewModel::class.java) -> SplashScreenViewModel(
                repository
            )
            // This branch and the Profile and Home branches are the ones that read activity, so
            // they need the factory built with an activity.
            modelClass.isAssignableFrom(AuthenticationViewModel::class.java) -> AuthenticationViewModel(
                repository,
                activity
            )
            modelClass.isAssignableFrom(MainViewModel::class.java) -> MainViewModel(
                repository
            )
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> ProfileViewModel(
                repository,
                activity
            )
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> HomeViewModel(
                repository,
                activity
            )
            modelClass.isAssignableFrom(MovieViewModel::class.java) -> MovieViewModel(
                repository
            )
            modelClass.isAssignableFrom(SeriesViewModel::class.java) -> SeriesViewModel(
                repository
            )
            modelClass.isAssignableFrom(ChannelViewModel::class.java) -> ChannelViewModel(
                repository
            )
            modelClass.isAssignableFrom(ShortClipsViewModel::class.java) -> ShortClipsViewModel(
                repository
            )
            modelClass.isAssignableFrom(SeeMoreViewModel::class.java) -> SeeMoreViewModel(
                repository
            )
            modelClass.isAssignableFrom(DetailViewModel::class.java) -> DetailViewModel(
                repository
            )
            modelClass.isAssignableFrom(WatchlistViewModel::class.java) -> WatchlistViewModel(
                repository
            )
            modelClass.isAssignableFrom(ConnectViewModel::class.java) -> ConnectViewModel(
                repository
            )
            modelClass.isAssignableFrom(SearchViewModel::class.java) -> SearchViewModel(
                repository
            )
            modelClass.isAssignableFrom(PackageViewModel::class.java) -> PackageViewModel(
                repository
            )
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> CategoryViewModel(
                repository
            )
            // Last listed type; any request not matched by this or an earlier branch reaches the
            // else branch and throws.
            modelClass.isAssignableFrom(SixbySixViewModel::class.java) -> SixbySixViewModel(
                repository
            )
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        } as T
    }

}
