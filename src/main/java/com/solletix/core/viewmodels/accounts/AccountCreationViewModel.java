/*
 * Runs the account-creation screen by wrapping a form view model. Its form is a new
 * AccountCreationForm passed through the extension point. Its component is rebuilt from the latest
 * form state, the submit-in-progress flag and the social-login button states, and its submit calls
 * the account manager. View clicks, submit results and social-login URLs are merged into one
 * stream of navigation requests, and prefill data is written into fields after the component first
 * mounts. The Model's instant-app flag routes social-login URLs either into in-app browser
 * requests or into the custom-tabs stream. Server errors from account creation become form-wide or
 * per-field errors.
 */
package com.solletix.core.viewmodels.accounts;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.extensions.forms.AccountCreationFormExtension;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.fragments.accounts.AccountsMainFragment;
import com.solletix.core.jsonmodels.Create_account_error;
import com.solletix.core.jsonmodels.Server_validation_error;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ScopeImpl;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.ApplicationType;
import com.solletix.core.library.util.F;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.CreateAccount;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.ComponentViewModel;
import com.solletix.core.viewmodels.base.FormComponentViewModel;
import com.solletix.core.viewmodels.base.FormViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.TaskProgress;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountLoginNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

public class AccountCreationViewModel
    extends BaseViewModel<
            AccountCreationViewModel.Dependencies, AccountCreationViewModel.Model, AccountCreationViewModel.Bindings>
    implements FragmentViewModel, ComponentViewModel<AccountCreationComponent>, FormComponentViewModel<AccountCreationComponent> {

    /**
     * Owns the form lifecycle: form creation, component rendering, submit progress and submit
     * errors. Most public streams here delegate to it.
     */
    private final FormViewModel<AccountCreationForm, CreateAccount, AccountCreationComponent, Account> formViewModel;
    /**
     * Provides the social-login button states shown in the component and the login URLs that the
     * two URL streams below are split from.
     */
    private final SocialLoginViewModel socialLoginViewModel;
    /**
     * Passes social-login URLs through only when the Model is not an instant app. It is the
     * counterpart of inAppBrowserUrlToLoad.
     */
    private final Observable<SocialLoginViewModel.UrlResult> customTabsUrlToLoad;
    private final Observable<SocialLoginViewModel.UrlResult> inAppBrowserUrlToLoad;

    public AccountCreationViewModel(
        Dependencies dependencies,
        Model model,
        Bindings bindings,
        Function1<? super Disposable, Unit> subscriptionsHandler
    ) {
        super(dependencies, model, bindings);

        PublishSubject<Observable<SocialLoginComponent>> socialLoginComponents = PublishSubject.create();

        // Configured for the ACCOUNT_CREATION SSO type and bound to the same view as the form, so
        // its button states and URLs belong to this screen.
        this.socialLoginViewModel = new SocialLoginViewModel(
            dependencies.socialDependencies,
            new SocialLoginViewModel.Model(Configuration.SsoType.ACCOUNT_CREATION),
            new SocialLoginViewModel.Bindings(bindings.view),
            subscriptionsHandler
        );
        // The form factory ignores its input and emits one new AccountCreationForm, updated by the
        // extension point before any component sees it. The component factory and the submit
        // action are the static methods below, which read only the arguments passed to them.
        this.formViewModel = new FormViewModel<>(
            FormViewModel.Dependencies.Empty.INSTANCE,
            FormViewModel.Model.Empty.INSTANCE,
            new FormViewModel.Bindings(bindings.view),
            new FormViewModel.Implementation<>(
                // form factory
                (Observable<AccountCreationForm> ignore) ->
                    Observable.just(new AccountCreationForm())
                        .doOnNext(dependencies.extensionPoint::updateForm),
                // component factory
                (form, formState, formSubmitInProgress) ->
                    AccountCreationViewModel.componentFactory(
                        dependencies,
                        model,
                        socialLoginViewModel,
                        form,
                        formState,
                        formSubmitInProgress
                    ),
                // submit action
                (state) -> submitAction(dependencies, state),
                false
            ),
            subscriptionsHandler
        );
        socialLoginComponents.onNext(formViewModel.component().cast(SocialLoginComponent.class));

        // Both URL streams come from the same loginUrlsToLoad source. Because isInstantApp is
        // fixed in the Model, exactly one of them passes items for the life of this view model.
        this.customTabsUrlToLoad = socialLoginViewModel.loginUrlsToLoad()
            .flatMap(it -> !model.isInstantApp ? Observable.just(it) : Observable.empty());

        this.inAppBrowserUrlToLoad = socialLoginViewModel.loginUrlsToLoad()
            .flatMap(it -> model.isInstantApp ? Observable.just(it) : Observable.empty());
    }

    @Override
    public Model unbind() {
        return getModel();
    }

    @Override
    public Observable<AccountCreationComponent> component() {
        return formViewModel.component();
    }

    @Override
    public Observable<Optional<String>> focusRequests() {
        return formViewModel.clearFocusOnSubmissionAndBackgroundClicks();
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Each entry is an independent source of navigation. The merge at the end forwards
        // whichever fires, in arrival order.
        ArrayList<Observable<NavigationRequest>> requests = new ArrayList<>();

        // continue to account
        requests.add(
            formViewModel.getSubmitActionProgress()
                .filter(TaskProgress::isSuccess)
                .map(ignore -> AccountMainNavigationRequest.INSTANCE)
        );

        // push login
        requests.add(
            AccountCreationComponent.loginButtonClicks(this.getBindings().view)
                .doOnNext(ignore -> {
                    // The analytics event fires on every click. It fires even when the
                    // withLatestFrom below drops the click because no form state has been emitted
                    // yet.
                    this.getDependencies().analyticsTracker.eventAccountCreateAccountLoginButtonTapped();
                })
                .withLatestFrom(
                    formViewModel.getFormState(),
                    (unused, state) -> F.optionalMap(
                        state,
                        s -> new AccountLoginNavigationRequest(
                            (String) s.getRawValues().get("email"),
                            (String) s.getRawValues().get("password"),
                            this.getModel().backActionButton
                        )
                    )
                )
        );

        // terms & conditions link clicks
        requests.add(
            AccountCreationComponent.termsAndConditionLinkClicks(this.getBindings().view)
                .switchMap(ignore -> {
                    // Read on each click, so a value that changes in the store configuration is
                    // picked up without rebuilding this stream.
                    String linkToTerms = this.getDependencies().storeConfiguration.getTermsAndConditionsUrl();

                    // With no terms URL, the click reports a non-fatal error and emits nothing, so
                    // the user stays on the form.
                    if (linkToTerms == null) {
                        this.getDependencies().crashReporter.reportNonFatal(
                            new IllegalStateException("No terms & conditions url in storefront.")
                        );
                        return Observable.empty();
                    }

                    InAppBrowserViewModel.Settings settings = new InAppBrowserViewModel.Settings(
                        linkToTerms,
                        false,
                        getDependencies().resources.getString(R.string.NativeCheckout_TermsAndConditions),
                        true,
                        false,
                        -1,
                        -1,
                        -1,
                        InAppBrowserViewModel.Settings.DEFAULT
                    );

                    return Observable.just(new InAppBrowserRequest(settings));
                })
        );

        // external web page requests from the view
        requests.add(
            this.getBindings().view.externalWebPageRequests()
                .switchMap(externalUrl ->
                    Observable.just(new InAppBrowserRequest(InAppBrowserViewModel.Settings.defaultSettings(externalUrl)))
                )
        );

        // navbar item clicks
        requests.add(
            this.getBindings().toolbarNavigationItemClicks
                .doOnNext(ignore -> {
                    // Every toolbar navigation click is tracked and then becomes a single
                    // BackRequest.
                    this.getDependencies().analyticsTracker.eventNavigationBarBackButtonTapped();
                })
                .map(ignore -> BackRequest.INSTANCE)
        );

        // social login urls opened in the in-app browser (instant app)
        requests.add(inAppBrowserUrlToLoad.observeOn(AndroidSchedulers.mainThread()).switchMap(result -> {
            // Only successful URL results open the in-app browser, with the EXTERNAL_AUTH setting.
            // Any other UrlResult is dropped here. Items are moved to the main thread before the
            // request is built.
            if (result instanceof SocialLoginViewModel.SuccessUrlResult) {

                String url = ((SocialLoginViewModel.SuccessUrlResult) result).getUrl();
                InAppBrowserViewModel.Settings settings = new InAppBrowserViewModel.Settings(
                    url,
                    false,
                    getDependencies().resources.getString(R.string.accounts_creation_external_account_creation_button),
                    false,
                    false,
                    -1,
                    -1,
                    -1,
                    InAppBrowserViewModel.Settings.EXTERNAL_AUTH
                );
                return Observable.just(new InAppBrowserRequest(settings));
            }
            return Observable.empty();
        }));

        // Unsubscribing from the merged stream disposes every source above. A terminal error from
        // any one source ends the whole stream.
        return Observable.merge(requests);
    }

    @Override
    public Observable<FormViewModel.SettableField> fieldValueChanges() {
        // Each prefill item expands into three field writes: firstName, lastName and email, in
        // that order. switchMap drops the rest of an earlier expansion if new prefill data
        // arrives.
        Observable<FormViewModel.SettableField> prefillFields = getDependencies()
            .accountManager
            .getAccountCreationPrefillData()
            .switchMap(accountCreationPrefillData ->
                Observable.<FormViewModel.SettableField>just(
                    new FormViewModel.SettableField(
                        "firstName",
                        accountCreationPrefillData.getFirstName()
                    ),
                    new FormViewModel.SettableField(
                        "lastName",
                        accountCreationPrefillData.getLastName()
                    ),
                    new FormViewModel.SettableField(
                        "email",
                        accountCreationPrefillData.getEmail()
                    )
                )
            );


        // Waits for the first mounted component so the field writes have a component to target.
        // firstElement ignores later mounts, so remounting does not re-apply prefill.
        return this.getBindings().mountedComponent.firstElement()
            .toObservable()
            .switchMap(ignore -> prefillFields);
    }

    @Override
    public Observable<String> scrollChanges() {
        return Observable.empty();
    }

    @Override
    public CharSequence getTitle() {
        return getDependencies().resources.getString(R.string.accounts_creation_title);
    }

    /**
     * Non-instant-app social-login URLs, for the host to open in custom tabs. The result is not
     * filtered by type here, unlike the in-app browser path.
     */
    public Observable<SocialLoginViewModel.UrlResult> getCustomTabsUrlToLoad() {
        return customTabsUrlToLoad;
    }

    @Override
    public Observable<Optional<StatusMessage>> topMessages() {
        return this.formViewModel.submitTopMessages(getDependencies().resources);
    }

    private static Observable<AccountCreationComponent> componentFactory(
        Dependencies dependencies,
        Model model,
        SocialLoginViewModel socialLoginViewModel,
        Observable<AccountCreationForm> form,
        Observable<Form<CreateAccount>.State> formState,
        Observable<Boolean> formSubmitInProgress
    ) {
        // Resolved once per factory call rather than per emission, so every rebuilt component
        // shares the same list of reasons.
        List<String> gdprDataCollectionReasons = getGDPRDataCollectionReasons(dependencies);

        // combineLatest waits until the form state, the submit flag and the social-login button
        // states have each emitted once. After that, any of them changing rebuilds the whole
        // component.
        return Observable.combineLatest(
            formState,
            formSubmitInProgress,
            socialLoginViewModel.loginButtonStates(),
            (state, submitting, socialLoginSpecs) ->
                createComponent(
                    dependencies,
                    state,
                    gdprDataCollectionReasons,
                    socialLoginSpecs,
                    submitting,
                    model.bottomInsetDp
                )
        );
    }

    private static AccountCreationComponent createComponent(
        Dependencies dependencies,
        Form<CreateAccount>.State formState,
        List<String> gdprDataCollectionReasons,
        List<SocialLoginViewModel.LoginButtonState> socialLoginSpecs,
        Boolean submitting,
        int bottomInsetDp
    ) {
        AccountCreationComponent component = AccountCreationComponent.create(
            dependencies.storeConfiguration,
            dependencies.resources,
            formState,
            gdprDataCollectionReasons,
            socialLoginSpecs,
            submitting,
            dependencies.storeConfiguration.isLoyaltyFeatureEnabled(),
            bottomInsetDp,
            dependencies.applicationType.isMembershipInstant()
        );
        // Runs after creation so the extension point can adjust child components using the same
        // form state the component was built from.
        dependencies.extensionPoint.updateComponent(component.childMap, formState);

        return component;
    }

    private static List<String> getGDPRDataCollectionReasons(Dependencies dependencies) {
        List<String> result = new ArrayList<>();

        for (int index :
            dependencies.storeConfiguration.getGDPRDataCollectionReasonIndices()) {
            // For example, index 2 gives key accounts_creation_gdpr_data_collection_reason_2.
            // Locale.US keeps the number in ASCII digits whatever the device locale.
            String key = String.format(Locale.US, "accounts_creation_gdpr_data_collection_reason_%d", index);
            String reason = dependencies.resources.getString(key);

            // Indices whose string resolves empty are skipped, so the list can be shorter than the
            // configured index list.
            if (StringUtils.isNotEmpty(reason)) {
                result.add(reason);
            }
        }

        return result;
    }

    /**
     * If account creation info is present, the form model is merged with it through
     * withCheckoutPrefill before sending. switchMap means a newer info emission cancels an
     * in-flight createAccount.
     */
    protected static Observable<TaskProgress<Account, FormViewModel.ServerError<CreateAccount>>> submitAction(
        Dependencies dependencies,
        Form<CreateAccount>.State state
    ) {
        final AccountManager accountManager = dependencies.accountManager;

        return accountManager.getAccountCreationInfo()
            .map(o -> o.isNotPresent() ? state.getModel() : state.getModel().withCheckoutPrefill(o.get()))
            .switchMap(account -> accountManager.createAccount(account, true)
                .<TaskProgress<Account, FormViewModel.ServerError<CreateAccount>>>map(acc -> {
                    dependencies.analyticsTracker.eventAccountCreateAccountSucceeded();
                    return TaskProgress.success(acc);
                })
                .doOnSubscribe(__ -> {
                    // Fires when createAccount is subscribed, so the submitted event always comes
                    // before the succeeded or failed event.
                    dependencies.analyticsTracker.eventAccountCreateAccountSubmitted();
                })
                .onErrorReturn(e -> {
                    dependencies.analyticsTracker.eventAccountCreateAccountFailed();
                    // Only CreateAccountException carries a server error body. It becomes a failed
                    // TaskProgress holding the submitted state, so the form can show errors
                    // against what was sent.
                    if (e instanceof ScopeImpl.CreateAccountException) {
                        return TaskProgress.failure(
                            new FormViewModel.ServerError<>(
                                state,
                                formError(
                                    ((ScopeImpl.CreateAccountException) e).getError(),
                                    dependencies.resources
                                )
                            )
                        );
                    } else {
                        // Any other error is reported and then rethrown wrapped, so the submit
                        // stream terminates with an error instead of emitting a failure progress.
                        dependencies.crashReporter.reportNonFatal(e);
                        throw new RuntimeException(e);
                    }
                })
            );
    }

    private static com.solletix.core.library.forms.Error formError(Create_account_error serverSideError, Resources resources) {
        // A null body, a null error list or an empty error list all yield the generic UNKNOWN
        // error.
        if (serverSideError == null
            || serverSideError.get_errors() == null
            || serverSideError.get_errors().isEmpty()) {
            return com.solletix.core.library.forms.Error.UNKNOWN;
        }

        Map<String, ValidationError> errors = new HashMap<>();
        // Iterate through all server validation errors
        for (Server_validation_error error : serverSideError.get_errors()) {
            // A null error code throws NullPointerException here rather than being skipped.
            switch (Objects.requireNonNull(error.getCode()).toString()) {
                // Returns at once, discarding any field errors already gathered from earlier
                // entries.
                case "verification_required":
                    return new com.solletix.core.library.forms.Error(
                        resources.getString(R.string.account_creation_inactive_account_dialog_message)
                    );
                case "duplicate":
                    String errorField = error.getField();
                    // Only a duplicate on handle becomes the duplicate-email form error. A
                    // duplicate on any other field falls through to the per-field map below.
                    if (Objects.equals(errorField, "handle")) {
                        return new com.solletix.core.library.forms.Error(
                            resources.getString(R.string.accounts_error_duplicate_email)
                        );
                    }
                    break;
                case "general":
                    // A general error with a message becomes the form-wide error
                    String errorMessage = error.getMessage();
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        return new com.solletix.core.library.forms.Error(errorMessage);
                    }
                    // A general error with a null or empty message is also attached to its field
                    // like any other error.
                    break;
                default:
                    break;
            }

            // Any other error is attached to its field.
            String field = error.getField();
            String message = error.getMessage();
            // Keys come from parseServerFields. If two server errors map to the same key, the
            // later one replaces the earlier one in the HashMap. For example, errors duplicate on
            // phone and invalid on email give a VALIDATION error with two entries.
            errors.put(
                Form.KEYS.Companion.parseServerFields(field),
                new ValidationError.ServerSideValidationError(message, error.getSuggestion())
            );
        }

        return new com.solletix.core.library.forms.Error(
            com.solletix.core.library.forms.Error.Type.VALIDATION,
            errors
        );
    }

    public Observable<DialogFragment> getDialogs() {
        // Date-picker dialogs come straight from the view. This view model does not transform
        // them.
        return this.getBindings().view.datePickerOpenRequests();
    }

    // region FragmentViewModel
    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
    // endregion

    public static class Dependencies {

        private final Resources resources;
        private final AccountManager accountManager;
        private final StoreConfiguration storeConfiguration;
        private final AnalyticsTracker analyticsTracker;
        private final AccountCreationFormExtensionPoint extensionPoint;
        private final SocialLoginViewModel.Dependencies socialDependencies;
        private final CrashReporter crashReporter;
        private final ApplicationType applicationType;

        /**
         * The extension manager is not stored. Its only use is to load extensions into the
         * extension point, so each construction loads them again before the form factory calls
         * updateForm.
         */
        @Inject
        public Dependencies(
            Resources resources,
            AccountManager accountManager,
            StoreConfiguration storeConfiguration,
            AnalyticsTracker analyticsTracker,
            AccountCreationFormExtensionPoint extensionPoint,
            ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension> accountCreationFormExtensionExtensionManager,
            SocialLoginViewModel.Dependencies socialDependencies,
            CrashReporter crashReporter,
            ApplicationType applicationType
        ) {
            this.resources = resources;
            this.accountManager = accountManager;
            this.storeConfiguration = storeConfiguration;
            this.analyticsTracker = analyticsTracker;
            this.extensionPoint = extensionPoint;
            this.socialDependencies = socialDependencies;
            this.crashReporter = crashReporter;
            this.applicationType = applicationType;

            accountCreationFormExtensionExtensionManager.loadExtensions(extensionPoint);
        }
    }

    public static class Model {
        private final int bottomInsetDp;
        /**
         * Read from the BACK_ACTION_ICON argument and forwarded in the login navigation request,
         * so the login screen keeps the same back icon.
         */
        private final int backActionButton;
        /**
         * Set once at construction. It decides which of the two social-login URL streams emits.
         */
        private final boolean isInstantApp;

        public Model(int bottomInsetDp, Bundle arguments, boolean isInstantApp) {
            this.bottomInsetDp = bottomInsetDp;
            this.backActionButton = F.coalesce(
                F.optionalMap(arguments, args -> args.getInt(AccountsMainFragment.BACK_ACTION_ICON)),
                0
            );
            this.isInstantApp = isInstantApp;
        }
    }

    public static class Bindings extends FormComponentViewModel.Bindings {

        /**
         * Used only to delay field prefill until the first component mounts.
         */
        private final Observable<AccountCreationComponent> mountedComponent;

        public Bindings(
            FormComponentHostView<?> view,
            Observable<Object> toolbarNavigationItemClicks,
            Observable<AccountCreationComponent> mountedComponent
        ) {
            super(view, toolbarNavigationItemClicks);
            this.mountedComponent = mountedComponent;
        }
    }
}
