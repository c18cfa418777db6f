/*
 * Robolectric tests that run AccountCreationViewModel against a local ShopServer and a real
 * FormComponentHostView. They fill and tap views found by tag, then check the server's stored
 * accounts, the navigation requests, the analytics method names, form errors and crash reports.
 * The IO scheduler is swapped for trampoline before each test so that server calls finish inside
 * the tap, and the main looper is idled after binding and after every tap so that results are
 * rendered before the asserts. After each test the subscriptions are disposed, the server is
 * stopped and the RxJava hooks are reset.
 */
package com.solletix.core.viewmodels.accounts

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solletix.core.R
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint
import com.solletix.core.fragments.accounts.AccountsMainFragment
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.analytics.recordingTracker
import com.solletix.core.library.api.ScopeImpl
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.util.ApplicationType
import com.solletix.core.models.accounts.AccountCreationInfo
import com.solletix.core.models.accounts.AccountCreationPrefillData
import com.solletix.core.viewmodels.InAppBrowserViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountLoginNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest
import com.zenralor.solletix.pmelegend.PmeApplication
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStoreConfiguration
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class AccountCreationViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as PmeApplication
    /**
     * One server per test instance. The scope, the account manager and the social login
     * dependencies all point at its url.
     */
    private val server = ShopServer().start()
    private val scope = ScopeImpl(server.url)
    private val accountManager = AccountManager(scope)
    private val events = mutableListOf<String>()
    /**
     * Adds the name of each analytics method called to events, so tests can compare method names
     * in order.
     */
    private val analytics = recordingTracker(events)
    private val toolbarClicks = PublishSubject.create<Any>()
    /**
     * Holds the view model's own subscriptions, passed in through its callback, together with the
     * view binding, so one dispose ends them all.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Replaced by every bind(), so a test that binds twice works with the newest view and view
     * model.
     */
    private lateinit var view: FormComponentHostView<AccountCreationComponent>
    private lateinit var vm: AccountCreationViewModel

    @Before
    fun runServerCallsInLine() {
        // Trampoline runs IO work on the calling thread at once, so a submit has reached the
        // server and been answered by the time tap() returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        subscriptions.dispose()
        server.stop()
        // Restores the default schedulers for later tests.
        RxJavaPlugins.reset()
    }

    /**
     * instantApp sets both the application type in the dependencies and the model's flag.
     * arguments reach the model as its bundle.
     */
    private fun bind(store: StoreConfiguration = PmeStoreConfiguration(), instantApp: Boolean = false, arguments: Bundle? = null) {
        val dependencies = AccountCreationViewModel.Dependencies(
            Resources(app), accountManager, store, analytics, AccountCreationFormExtensionPoint(), ExtensionManager(store),
            SocialLoginViewModel.Dependencies(scope), app.getCrashReporter(),
            if (instantApp) ApplicationType.MEMBERSHIP_INSTANT else ApplicationType.INSTALLED
        )
        view = FormComponentHostView(app)
        vm = AccountCreationViewModel(
            dependencies,
            AccountCreationViewModel.Model(0, arguments, instantApp),
            AccountCreationViewModel.Bindings(view, toolbarClicks, view.mountedComponents())
        ) { subscriptions.add(it) }
        subscriptions.add(view.bind(vm))
        // Idling lets the first render, including any prefilled values, reach the view.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun field(key: String): EditText = view.findViewWithTag(key)

    /**
     * Returns null when no view carries the tag, which the GDPR test relies on for a reason that
     * is not shown.
     */
    private fun text(key: String): CharSequence? = view.findViewWithTag<TextView>(key)?.text

    private fun fill(firstName: String = "Anna", email: String = "anna@example.com", password: String = "secret123") {
        field("firstName").setText(firstName)
        field("lastName").setText("de Vries")
        field("email").setText(email)
        field("password").setText(password)
    }

    private fun tap(key: String) {
        // Idling afterwards runs whatever the click posted to the main looper.
        view.findViewWithTag<View>(key).performClick()
        idle()
    }

    @Test
    fun submittingAValidAccountCreatesItOnTheShopServerAndGoesToTheAccountScreen() {
        bind()
        val navigation = vm.navigationRequests().test()
        // The mixed-case email is stored, and the account logged in, in lower case.
        fill(email = "Anna@Example.com")
        tap(FormComponentHostView.SUBMIT)

        navigation.assertValues(AccountMainNavigationRequest)
        // The server keeps each account's fields by email; here the last name is stored under
        // "lastname".
        assertEquals("de Vries", server.accounts["anna@example.com"]!!["lastname"])
        assertEquals("anna@example.com", accountManager.currentAccount!!.email)
        assertEquals(listOf("eventAccountCreateAccountSubmitted", "eventAccountCreateAccountSucceeded"), events)
        assertEquals("Create account", vm.getTitle())
    }

    @Test
    fun theServersRefusalsShowAtTheTopOrOnTheirFieldAndNavigateNowhere() {
        server.accounts["anna@example.com"] = emptyMap()
        bind()
        val navigation = vm.navigationRequests().test()

        fill()
        tap(FormComponentHostView.SUBMIT)
        // An existing account with the same email is refused, and the duplicate email message
        // appears at the top of the form.
        assertEquals(app.getString(R.string.accounts_error_duplicate_email), text(FormComponentHostView.TOP_MESSAGE))

        fill(email = "anna.example.com")
        tap(FormComponentHostView.SUBMIT)
        // A refusal tied to a field shows on that field and hides the top message.
        assertEquals("This is not a valid email address.", field("email").error)
        assertEquals(View.GONE, view.findViewWithTag<View>(FormComponentHostView.TOP_MESSAGE).visibility)

        fill(email = "ben@example.com", password = "short")
        tap(FormComponentHostView.SUBMIT)
        assertEquals("The password needs at least 8 characters.", text(FormComponentHostView.TOP_MESSAGE))

        server.verificationRequired = true
        fill(email = "carla@example.com")
        tap(FormComponentHostView.SUBMIT)
        // When the server requires verification, the inactive account message is shown at the top.
        assertEquals(app.getString(R.string.account_creation_inactive_account_dialog_message), text(FormComponentHostView.TOP_MESSAGE))

        navigation.assertNoValues()
        // Each of the four refused submits logs one failure event.
        assertEquals(4, events.count { it == "eventAccountCreateAccountFailed" })
    }

    @Test
    fun aFirstNameThePmeRulesRefuseIsNotSubmitted() {
        bind()
        fill(firstName = "R2D2")
        tap(FormComponentHostView.SUBMIT)

        // The Pme rules reject this first name before submission. Only that field shows the
        // invalid error, nothing reaches the server, and not even the submitted event is logged.
        assertEquals(app.getString(R.string.form_field_error_invalid), field("firstName").error)
        assertNull(field("email").error)
        assertTrue(server.accounts.isEmpty())
        assertTrue(events.isEmpty())
    }

    @Test
    fun anErrorThatIsNoRefusalIsReportedToTheCrashReporter() {
        bind()
        // Stopping the server after binding makes the submit fail to connect.
        server.stop()
        val navigation = vm.navigationRequests().test()
        fill()
        tap(FormComponentHostView.SUBMIT)

        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.last() is ConnectException)
        navigation.assertNoValues()
        // The submit button is enabled again after the failure.
        assertTrue(view.findViewWithTag<View>(FormComponentHostView.SUBMIT).isEnabled)
    }

    @Test
    fun theLoginButtonAndTheToolbarBackNavigate() {
        // The back action icon in the arguments is passed on in the login request.
        bind(arguments = Bundle().apply { putInt(AccountsMainFragment.BACK_ACTION_ICON, 7) })
        val navigation = vm.navigationRequests().test()
        fill()
        tap(AccountCreationComponent.LOGIN_BUTTON)
        toolbarClicks.onNext(Unit)

        // The login request carries the typed email, the password and the icon value 7. The
        // toolbar click then adds a BackRequest.
        navigation.assertValues(AccountLoginNavigationRequest("anna@example.com", "secret123", 7), BackRequest)
        assertEquals(listOf("eventAccountCreateAccountLoginButtonTapped", "eventNavigationBarBackButtonTapped"), events)
    }

    @Test
    fun theTermsLinkOpensTheStoresTermsOrReportsThatThereAreNone() {
        bind(object : PmeStoreConfiguration() {
            // Points the terms at the local server so that the store has a terms url.
            override fun getTermsAndConditionsUrl() = "${server.url}/terms"
        })
        val navigation = vm.navigationRequests().test()
        tap(AccountCreationComponent.TERMS_LINK)
        val settings = (navigation.values().single() as InAppBrowserRequest).settings
        assertEquals("${server.url}/terms", settings.url)
        // The in-app browser opens the terms with a fixed title.
        assertEquals("Terms and conditions", settings.staticTitle)

        // Rebinds with the plain Pme configuration, which this test expects to have no terms url.
        // The tap navigates nowhere, and an IllegalStateException is reported.
        bind()
        val noNavigation = vm.navigationRequests().test()
        tap(AccountCreationComponent.TERMS_LINK)
        noNavigation.assertNoValues()
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.last() is IllegalStateException)
    }

    @Test
    fun theViewsExternalPagesAndDatePickersArePassedOn() {
        bind()
        val navigation = vm.navigationRequests().test()
        val dialogs = vm.dialogs.test()
        val component = view.mountedComponents().test()
        fill()
        idle()
        // Re-renders the last mounted component with a link and a date field added, to check that
        // the view model forwards what those views emit.
        view.render(component.values().last().apply {
            childMap["privacy"] = FormComponentHostView.Link("Privacy", "https://shop.test/privacy")
            childMap["birthday"] = FormComponentHostView.DateField("Birthday", null)
        })
        tap("privacy")
        tap("birthday")

        // The link opens in the in-app browser, and the date field asks for a date picker dialog.
        assertEquals("https://shop.test/privacy", (navigation.values().single() as InAppBrowserRequest).settings.url)
        assertTrue(dialogs.values().single() is FormComponentHostView.DatePickerFragment)
    }

    @Test
    fun prefillsTheFormOnceShownAndSendsTheCheckoutsCreationInfoWithTheAccount() {
        // Prefill data and creation info are set before binding, so the form shows them once
        // rendered.
        accountManager.setAccountCreationPrefillData(AccountCreationPrefillData("Anna", "de Vries", "anna@example.com"))
        accountManager.setAccountCreationInfo(AccountCreationInfo("100042"))
        bind()
        assertEquals(listOf("Anna", "de Vries", "anna@example.com"), listOf("firstName", "lastName", "email").map { field(it).text.toString() })

        field("password").setText("secret123")
        tap(FormComponentHostView.SUBMIT)
        // The creation info's id is sent with the new account under "order_id".
        assertEquals("100042", server.accounts["anna@example.com"]!!["order_id"])
    }

    @Test
    fun showsTheGdprReasonsOfTheStoresIndicesThatHaveAText() {
        bind(object : PmeStoreConfiguration() {
            // Indices 2, 3 and 1, in that order.
            override fun getGDPRDataCollectionReasonIndices() = intArrayOf(2, 3, 1)
        })
        assertEquals(app.getString(R.string.accounts_creation_gdpr_data_collection_reason_2), text("gdpr_reason_0"))
        assertEquals(app.getString(R.string.accounts_creation_gdpr_data_collection_reason_1), text("gdpr_reason_1"))
        // Reason 2 fills the first slot and reason 1 the second. Index 3 has no text and takes no
        // slot, so the third tag is absent.
        assertNull(text("gdpr_reason_2"))
    }

    @Test
    fun theFormShowsAButtonPerProviderAndTheInstalledAppOpensATappedOnesUrlInCustomTabs() {
        bind()
        // One button per provider, tagged with the prefix followed by the provider key.
        assertEquals(listOf("Google", "Apple"), listOf("google", "apple").map { text(SocialLoginComponent.PROVIDER_KEY_PREFIX + it) })
        val urls = vm.customTabsUrlToLoad.test()
        tap(SocialLoginComponent.PROVIDER_KEY_PREFIX + "google")

        // In the installed app, the tap yields the provider's authorize url on the server, with
        // the account creation type, to be opened in Custom Tabs.
        assertEquals("${server.url}/sso/google/authorize?type=account_creation", (urls.values().single() as SocialLoginViewModel.SuccessUrlResult).url)
    }

    @Test
    fun theInstantAppOpensATappedOnesUrlInTheInAppBrowserAndAFailedRequestNavigatesNowhere() {
        bind(instantApp = true)
        val navigation = vm.navigationRequests().test()
        // Set after binding, so the apple button is still shown, but its request fails and
        // navigates nowhere.
        server.ssoProviders["account_creation"] = mapOf("google" to "Google")
        tap(SocialLoginComponent.PROVIDER_KEY_PREFIX + "apple")
        navigation.assertNoValues()

        tap(SocialLoginComponent.PROVIDER_KEY_PREFIX + "google")
        val settings = (navigation.values().single() as InAppBrowserRequest).settings
        assertEquals("${server.url}/sso/google/authorize?type=account_creation", settings.url)
        // In the instant app, the url opens in the in-app browser as an external auth page, titled
        // with the external account creation string.
        assertEquals(InAppBrowserViewModel.Settings.EXTERNAL_AUTH, settings.type)
        assertEquals(app.getString(R.string.accounts_creation_external_account_creation_button), settings.staticTitle)
    }
}
