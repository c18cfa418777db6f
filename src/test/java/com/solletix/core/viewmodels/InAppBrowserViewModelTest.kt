/*
 * Robolectric tests that drive InAppBrowserViewModel through a shadowed WebView. browser() builds
 * a view model, installs its web view client around a recording fragment client along with its
 * chrome client, and binds it to subjects into which the tests push exit clicks and shown dialogs.
 * The tests then load pages, tap links and press back, and watch the title, button, navigation and
 * dialog streams. The web view and subjects are fields, so a second browser() in one test rebinds
 * the same web view, and its shadow's counters carry over.
 */
package com.solletix.core.viewmodels

import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solletix.core.R
import com.solletix.core.fragments.ConfirmationDialogFragment
import com.solletix.core.library.resources.Resources
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.InAppBrowserViewModel.Settings
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppBrowserViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val webView = WebView(app)
    private val exitClicks = PublishSubject.create<Any>()
    private val dialogs = PublishSubject.create<Optional<ConfirmationDialogViewModel>>()
    private val finishedPages = mutableListOf<String?>()
    /**
     * Records each finished url, which shows that the view model's client passes onPageFinished
     * through to the client it wraps.
     */
    private val fragmentClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            finishedPages += url
        }
    }

    /**
     * Positional settings: the page, "Terms" as the static title, the navigation and
     * exit-confirmation flags, and the browser type. The values 1, 2 and 3 reappear in the exit
     * dialog's settings.
     */
    private fun settings(confirmExit: Boolean = false, showNavigation: Boolean = true, type: Int = Settings.DEFAULT) =
        Settings(PAGE, false, "Terms", showNavigation, confirmExit, 1, 2, 3, type)

    /** A browser on the web view as its fragment sets it up. */
    private fun browser(settings: Settings) = InAppBrowserViewModel(settings, Resources(app)).apply {
        webView.webViewClient = getWebViewClient(fragmentClient)
        webView.webChromeClient = webChromeClient
        // The three remaining inputs never emit.
        bind(webView, exitClicks, dialogs, Observable.never(), Observable.never(), Observable.never())
    }

    /** What the web view does with a link tapped on its page. */
    private fun tap(url: String) {
        // A true result means the view model handled the link itself, so nothing is loaded.
        if (!webView.webViewClient.shouldOverrideUrlLoading(webView, url)) webView.loadUrl(url)
    }

    private fun load(url: String) {
        webView.loadUrl(url)
        // Idling runs the page callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun titleIsStaticOrThePagesAndTheButtonsFollowPageStartAndFinish() {
        // With a static title, title emits only that string.
        assertEquals(listOf("Terms"), browser(settings()).title.test().values())

        val browser = browser(Settings.defaultSettings(PAGE))
        val title = browser.title.test()
        val back = browser.isBackButtonEnabled().test()
        val forward = browser.isForwardButtonEnabled().test()
        val reload = browser.isReloadButtonEnabled().test()
        val loading = browser.loadingVisibility().test()
        // From here on, each loadUrl makes the shadow call the page start and finish callbacks.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        load(PAGE)
        shadowOf(webView).setCanGoBack(true)
        load(NEXT_PAGE)

        // The Robolectric web view reports each page's url as its title.
        assertEquals(listOf(PAGE, NEXT_PAGE), title.values())
        // The five values are the initial one plus a start and a finish for each page. Back
        // becomes true at the second page's start, after setCanGoBack(true).
        assertEquals(listOf(false, false, false, true, true), back.values())
        assertEquals(listOf(false, false, false, false, false), forward.values())
        // Reload is off while a page loads and comes back on when it finishes.
        assertEquals(listOf(true, false, true, false, true), reload.values())
        // Loading visibility emits only two values over both loads.
        assertEquals(listOf(true, false), loading.values())
        assertEquals(listOf(PAGE, NEXT_PAGE), finishedPages)
    }

    @Test
    fun exitWithoutConfirmationGoesBack() {
        val requests = browser(settings()).navigationRequests().test()
        exitClicks.onNext(Unit)
        // Without exit confirmation, an exit click goes back at once.
        requests.assertValue(BackRequest)
    }

    @Test
    fun exitWithConfirmationAsksForTheDialogAndGoesBackOnlyOnceConfirmed() {
        val browser = browser(settings(confirmExit = true))
        val dialogRequests = browser.onShowConfirmationDialog().test()
        val requests = browser.navigationRequests().test()

        exitClicks.onNext(Unit)
        val cancel = R.string.in_app_browser_confirm_close_dialog_cancel_button_text
        // The dialog settings take 1 and 2 from the browser settings, then the cancel button
        // string, then 3.
        dialogRequests.assertValue(Optional.of(ConfirmationDialogRequest(ConfirmationDialogViewModel.Settings(1, 2, cancel, 3, false))))
        val dialog = ConfirmationDialogViewModel(dialogRequests.values()[0].get().settings)
        // The shown dialog is pushed back so the view model can react to its buttons. Cancelling
        // sends nothing, and confirming sends one BackRequest.
        dialogs.onNext(Optional.of(dialog))
        dialog.cancel()
        requests.assertEmpty()
        dialog.confirm()
        requests.assertValue(BackRequest)
    }

    @Test
    fun backPressDismissesTheDialogThenGoesBackInHistoryWhenNavigationIsShownThenExits() {
        val browser = browser(settings(confirmExit = true))
        val dialogRequests = browser.onShowConfirmationDialog().test()

        browser.onInterceptBackPressed(webView, ConfirmationDialogFragment())
        // With a confirmation dialog showing, a back press asks to dismiss it with an empty
        // request.
        dialogRequests.assertValue(Optional.empty())
        shadowOf(webView).setCanGoBack(true)
        browser.onInterceptBackPressed(webView, null)
        // When the page can go back, a back press goes back in history and asks for no dialog.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(1, dialogRequests.values().size)
        shadowOf(webView).setCanGoBack(false)
        browser.onInterceptBackPressed(webView, null)
        // With no history left, a back press asks for the exit confirmation dialog.
        assertEquals(true, dialogRequests.values()[1].isPresent())

        val withoutNavigation = browser(settings(showNavigation = false))
        val requests = withoutNavigation.navigationRequests().test()
        shadowOf(webView).setCanGoBack(true)
        withoutNavigation.onInterceptBackPressed(webView, null)
        // With navigation hidden, a back press exits even though the page could go back. The
        // goBack count is still the one from before.
        requests.assertValue(BackRequest)
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun appDeeplinksAreRoutedInsteadOfLoadedOnlyInAnExternalAuthBrowser() {
        val requests = browser(settings(type = Settings.EXTERNAL_AUTH)).navigationRequests().test()
        tap("solletix://account")
        requests.assertValue(AccountMainNavigationRequest)
        // The app's link to the account screen becomes a navigation request and is not loaded.
        assertEquals(null, shadowOf(webView).lastLoadedUrl)
        // Other links, and unknown screens of the app's scheme, are not the app's deeplinks.
        tap("solletix://nowhere")
        assertEquals("solletix://nowhere", shadowOf(webView).lastLoadedUrl)
        tap("https://shop.example/account")
        assertEquals("https://shop.example/account", shadowOf(webView).lastLoadedUrl)
        requests.assertValueCount(1)

        // A default-type browser rebinds the web view, and there the same link is simply loaded.
        browser(settings())
        tap("solletix://account")
        assertEquals("solletix://account", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun settingsSurviveABundle() {
        val settings = settings(confirmExit = true, type = Settings.PAYMENT)
        // A round trip through a Bundle; equality requires every field to come back.
        assertEquals(settings, Settings(settings.toBundle()))
    }

    companion object {
        private const val PAGE = "https://shop.example/login"
        private const val NEXT_PAGE = "https://shop.example/login/next"
    }
}
