/*
 * Drives an in-app WebView screen from a Settings value: it supplies the start URL, the title
 * stream and the WebView clients, and turns toolbar clicks, back presses and dialog results into
 * NavigationRequests. getWebViewClient must run before the button-state and loadingVisibility
 * streams are read, because the ViewClient constructor assigns those fields. bind must run before
 * onShowConfirmationDialog, navigationRequests and onInterceptBackPressed, which read fields that
 * bind sets. Exit clicks and final back presses share one stream. That stream becomes a
 * BackRequest either directly or, with confirmExit, through a confirmation dialog whose true
 * result does.
 */
package com.solletix.core.viewmodels;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.webview.WebViewClientWrapper;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

public class InAppBrowserViewModel implements FragmentViewModel {
  private final Settings settings;
  /**
   * A BehaviorSubject, so a subscriber that arrives late still gets the latest page title.
   */
  private final BehaviorSubject<String> documentTitleSubject;
  private final PublishSubject<Object> loadingFinished;
  /**
   * Each intercepted deeplink adds its own request stream; bind follows only the newest one
   * through switchOnNext.
   */
  private final PublishSubject<Observable<NavigationRequest>> deeplinkNavigationRequestsObservables;
  /**
   * Relays deeplink requests into navigationRequests, but only while the subscription made in bind
   * is live.
   */
  private final PublishSubject<NavigationRequest> deeplinkNavigationRequests;
  private final Resources resources;

  /**
   * The fields from here down to dismissDialogObserver are set by bind and set back to null when
   * its Disposable is disposed.
   */
  private Observable<Object> exitButtonClicks;
  private Observable<Optional<ConfirmationDialogViewModel>> dialogViewModel;
  private Observable<Optional<ConfirmationDialogRequest>> dialogRequests;
  private Observer<Optional<ConfirmationDialogRequest>> dismissDialogObserver;

  /**
   * These four fields stay null until getWebViewClient creates a ViewClient, and each new
   * ViewClient replaces them.
   */
  private Observable<Boolean> webViewCanGoBack;
  private Observable<Boolean> webViewCanGoForward;
  private Observable<Boolean> webViewIsLoading;
  private Observable<Boolean> webViewIsPresentable;
  /**
   * Set by bind; emitting on it feeds the exit stream as if the exit button had been clicked.
   */
  private Observer<Unit> terminalBackPressObserver;

  public InAppBrowserViewModel(Settings settings, Resources resources) {
    this.settings = settings;
    this.resources = resources;
    this.documentTitleSubject = BehaviorSubject.create();
    this.loadingFinished = PublishSubject.create();
    this.deeplinkNavigationRequestsObservables = PublishSubject.create();
    this.deeplinkNavigationRequests = PublishSubject.create();
  }

  public String getInitialUri() {
    return settings.url;
  }

  public Observable<String> getTitle() {
    // When document titles are off, the static title is emitted once; it must be non-null, because
    // RxJava rejects null items.
    if (settings.showDocumentTitle) {
      return documentTitleSubject;
    }
    else {
      return Observable.just(settings.staticTitle);
    }
  }

  public boolean showNavigation() {
    return settings.showNavigation;
  }

  public WebViewClient getWebViewClient(WebViewClient webViewClient) {
    // A null base client is replaced by a plain WebViewClient so the wrapper always has something
    // to delegate to.
    if (webViewClient == null) {
      webViewClient = new WebViewClient();
    }

    // Deeplinks are intercepted only for the EXTERNAL_AUTH type.
    boolean handleDeepLinks = settings.type == Settings.EXTERNAL_AUTH;
    return new ViewClient(webViewClient, handleDeepLinks);
  }

  public WebChromeClient getWebChromeClient() {
    return new ChromeClient();
  }

  public Observable<Boolean> isBackButtonEnabled() {
    return webViewCanGoBack;
  }

  public Observable<Boolean> isForwardButtonEnabled() {
    return webViewCanGoForward;
  }

  public Observable<Boolean> isReloadButtonEnabled() {
    // Reload is enabled whenever no page is loading, including before the first load, since
    // isLoading starts as false.
    return webViewIsLoading.map(isLoading -> !isLoading);
  }

  public Disposable bind(WebView webView,
    Observable<Object> exitButtonClicks,
    Observable<Optional<ConfirmationDialogViewModel>> dialogViewModel,
    Observable<Unit> backButtonClicks,
    Observable<Unit> forwardButtonClicks,
    Observable<Unit> refreshButtonClicks) {

    CompositeDisposable disposable = new CompositeDisposable();
    // Shared so that the switchMap in navigationRequests and any other subscriber use one upstream
    // subscription.
    this.dialogViewModel = dialogViewModel.share();

    PublishSubject<Unit> terminalBackPressSubject = PublishSubject.create();
    // Back presses that reach the end of the WebView history join the exit clicks, so they go
    // through the same confirmation or exit path.
    this.exitButtonClicks = Observable.merge(exitButtonClicks, terminalBackPressSubject).share();
    this.terminalBackPressObserver = terminalBackPressSubject;
    if (settings.confirmExit) {
      PublishSubject<Optional<ConfirmationDialogRequest>> dismissDialogSubject = PublishSubject.create();
      this.dismissDialogObserver = dismissDialogSubject;
      // With confirmExit, each exit emits a dialog request built from the settings' resource ids;
      // dismissDialogSubject adds Optional.empty items, which close the dialog.
      this.dialogRequests = Observable.merge(this.exitButtonClicks
        .map(e -> Optional.of(new ConfirmationDialogRequest(
          new ConfirmationDialogViewModel.Settings(
            settings.confirmTitle,
            settings.confirmMessage,
            R.string.in_app_browser_confirm_close_dialog_cancel_button_text,
            settings.confirmAction,
            false
          )))), dismissDialogSubject);
    }
    else {
      // Without confirmExit no dialog is shown, and navigationRequests turns exits straight into
      // BackRequests.
      this.dialogRequests = Observable.empty();
    }

    disposable.add(backButtonClicks.subscribe(ignored -> webView.goBack()));
    disposable.add(forwardButtonClicks.subscribe(ignored -> webView.goForward()));
    disposable.add(refreshButtonClicks.subscribe(ignored -> webView.reload()));
    // Disposing clears the bind-scoped fields, so onInterceptBackPressed stops taking the dialog
    // branch and a new bind is needed before the dialog and navigation streams are read again.
    disposable.add(Disposable.fromAction(() -> {
      this.dialogViewModel = null;
      this.exitButtonClicks = null;
      this.dialogRequests = null;
      this.dismissDialogObserver = null;
    }));

    // switchOnNext subscribes only to the most recent deeplink's request stream and drops the
    // earlier one when a new deeplink arrives.
    Observable<NavigationRequest> deeplinkNavigationRequestObservable =
      Observable.switchOnNext(deeplinkNavigationRequestsObservables);
    disposable.add(deeplinkNavigationRequestObservable.subscribe(request -> deeplinkNavigationRequests.onNext(request)));

    return disposable;
  }

  public Observable<Optional<ConfirmationDialogRequest>> onShowConfirmationDialog() {
    return dialogRequests;
  }

  @Override
  public Observable<NavigationRequest> navigationRequests() {
    // Sends BackRequest for exits when no confirmation is needed and for true dialog results, plus
    // deeplink requests. For example, with confirmExit an exit click shows the dialog, confirming
    // makes onResult emit true and a BackRequest follows, while false is filtered out. An empty
    // dialog Optional stops listening for results.
    return Observable.merge(Observable.merge(
      exitButtonClicks.filter(e -> !settings.confirmExit),
      dialogViewModel.switchMap(vm -> vm.isPresent() ? vm.get().onResult() : Observable.empty()).filter(Boolean::booleanValue)
      ).map(e -> BackRequest.INSTANCE), deeplinkNavigationRequests);
  }

  /**
   * Checks in order: close an open dialog, step back in WebView history when navigation is shown,
   * otherwise send a final back press into the exit stream. Every branch returns true, so the back
   * press is always consumed here.
   */
  public boolean onInterceptBackPressed(WebView webView, ConfirmationDialogFragment confirmationDialog) {
    if (confirmationDialog != null && dismissDialogObserver != null) {
      dismissDialogObserver.onNext(Optional.empty());
      return true;
    }
    else if (webView.canGoBack() && settings.showNavigation) {
      goBack(webView);
      return true;
    }
    else {
      terminalBackPressObserver.onNext(Unit.INSTANCE);
      return true;
    }
  }

  private boolean goBack(WebView webView) {
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  public Settings getSettings() {
    return settings;
  }

  /**
   * The loading indicator shows only until the first page finishes, because isPresentable never
   * goes back to false.
   */
  public Observable<Boolean> loadingVisibility() {
    return webViewIsPresentable.map(isPresentable -> !isPresentable);
  }

  public Resources getResources() {
    return resources;
  }

  @Override
  public void onCreate(Fragment fragment, Bundle savedInstanceState) {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  /**
   * Publishes each page title the WebView reports; getTitle uses these titles only when
   * showDocumentTitle is set.
   */
  public class ChromeClient extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      InAppBrowserViewModel.this.documentTitleSubject.onNext(title);
    }
  }

  /**
   * Wraps the base client, and its constructor puts its four subjects, all starting at false, into
   * the outer state fields.
   */
  private class ViewClient extends WebViewClientWrapper {
    private final boolean handleDeepLinks;
    private final BehaviorSubject<Boolean> canGoBack;
    private final BehaviorSubject<Boolean> canGoForward;
    private final BehaviorSubject<Boolean> isLoading;
    private final BehaviorSubject<Boolean> isPresentable;

    public ViewClient(WebViewClient baseClient, boolean handleDeepLinks) {
      super(baseClient);
      this.handleDeepLinks = handleDeepLinks;
      this.canGoBack = BehaviorSubject.createDefault(false);
      InAppBrowserViewModel.this.webViewCanGoBack = this.canGoBack;
      this.canGoForward = BehaviorSubject.createDefault(false);
      InAppBrowserViewModel.this.webViewCanGoForward = this.canGoForward;
      this.isLoading = BehaviorSubject.createDefault(false);
      InAppBrowserViewModel.this.webViewIsLoading = this.isLoading;
      this.isPresentable = BehaviorSubject.createDefault(false);
      InAppBrowserViewModel.this.webViewIsPresentable = this.isPresentable;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.isLoading.onNext(false);
      // Only the first finished page turns isPresentable on; later page loads leave it true.
      if (!this.isPresentable.getValue()) {
        this.isPresentable.onNext(true);
      }
      // The history flags are refreshed on both page start and page finish, so the back and
      // forward buttons follow each navigation.
      this.canGoBack.onNext(view.canGoBack());
      this.canGoForward.onNext(view.canGoForward());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.isLoading.onNext(true);
      this.canGoBack.onNext(view.canGoBack());
      this.canGoForward.onNext(view.canGoForward());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (handleDeepLinks) {
        DeeplinkUri deeplinkUri = DeeplinkUri.parse(Uri.parse(url));
        // A URL that parses as a deeplink becomes a navigation request, and returning true stops
        // the WebView from loading it; any other URL is passed to the wrapped client.
        if (deeplinkUri != null) {
          deeplinkNavigationRequestsObservables.onNext(deeplinkUri.getNavigationRequest());
          return true;
        }
      }

      return super.shouldOverrideUrlLoading(view, url);
    }
  }

  /**
   * Immutable screen options that survive a round trip through a Bundle with the KEY_ constants.
   */
  public static class Settings {
    public final static int DEFAULT = 0;
    public final static int PAYMENT = 1;
    public final static int EXTERNAL_AUTH = 2;

    private final static String KEY_URL = "uri";
    private final static String KEY_TYPE = "type";
    private final static String KEY_SHOWDOCUMENTTITLE = "showdocumenttitle";
    private final static String KEY_STATICTITLE = "statictitle";
    private final static String KEY_SHOWNAVIGATION = "shownavigation";
    private final static String KEY_CONFIRMEXIT = "confirmexit";
    private final static String KEY_CONFIRMTITLE = "confirmtitle";
    private final static String KEY_CONFIRMMESSAGE = "confirmmessage";
    private final static String KEY_CONFIRMACTION = "confirmaction";

    public static Settings defaultSettings(String url) {
      // Shows document titles and navigation, sets no static title and no exit confirmation, uses
      // -1 for the unused dialog resource ids, and sets the DEFAULT type.
      return new Settings(url, true, null, true, false,
        -1, -1, -1, DEFAULT);
    }

    public final String url;
    public final boolean showDocumentTitle;
    public final String staticTitle;
    public final boolean showNavigation;
    public final boolean confirmExit;
    /**
     * Resource ids for the confirmation dialog's title, message and confirm button; they are read
     * only when confirmExit is set.
     */
    public final int confirmTitle;
    public final int confirmMessage;
    public final int confirmAction;
    public final int type;

    /**
     * Checked only at compile time; the Bundle constructor accepts any int.
     */
    @IntDef({
      DEFAULT,
      PAYMENT,
      EXTERNAL_AUTH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public Settings(String url, boolean showDocumentTitle, String staticTitle, boolean showNavigation, boolean confirmExit, int confirmTitle, int confirmMessage, int confirmAction, @Settings.Type int type) {
      this.url = url;
      this.showDocumentTitle = showDocumentTitle;
      this.staticTitle = staticTitle;
      this.showNavigation = showNavigation;
      this.confirmExit = confirmExit;
      this.confirmTitle = confirmTitle;
      this.confirmMessage = confirmMessage;
      this.confirmAction = confirmAction;
      this.type = type;
    }

    /**
     * Missing keys read back as false, 0 or null, so a missing type becomes DEFAULT.
     */
    public Settings(Bundle bundle) {
      this.url = bundle.getString(KEY_URL);
      this.showDocumentTitle = bundle.getBoolean(KEY_SHOWDOCUMENTTITLE);
      this.staticTitle = bundle.getString(KEY_STATICTITLE);
      this.showNavigation = bundle.getBoolean(KEY_SHOWNAVIGATION);
      this.confirmExit = bundle.getBoolean(KEY_CONFIRMEXIT);
      this.confirmTitle = bundle.getInt(KEY_CONFIRMTITLE);
      this.confirmMessage = bundle.getInt(KEY_CONFIRMMESSAGE);
      this.confirmAction = bundle.getInt(KEY_CONFIRMACTION);
      this.type = bundle.getInt(KEY_TYPE);
    }

    /**
     * Writes every field under the same keys the Bundle constructor reads.
     */
    public Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(KEY_URL, url);
      bundle.putBoolean(KEY_SHOWDOCUMENTTITLE, showDocumentTitle);
      bundle.putString(KEY_STATICTITLE, staticTitle);
      bundle.putBoolean(KEY_SHOWNAVIGATION, showNavigation);
      bundle.putBoolean(KEY_CONFIRMEXIT, confirmExit);
      bundle.putInt(KEY_CONFIRMTITLE, confirmTitle);
      bundle.putInt(KEY_CONFIRMMESSAGE, confirmMessage);
      bundle.putInt(KEY_CONFIRMACTION, confirmAction);
      bundle.putInt(KEY_TYPE, type);
      return bundle;
    }

    @Override
    public boolean equals(Object o) {
      // Compares all nine fields, the same set hashCode uses, so equal values always hash alike.
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Settings settings = (Settings) o;
      return showDocumentTitle == settings.showDocumentTitle &&
        showNavigation == settings.showNavigation &&
        confirmExit == settings.confirmExit &&
        confirmTitle == settings.confirmTitle &&
        confirmMessage == settings.confirmMessage &&
        confirmAction == settings.confirmAction &&
        type == settings.type &&
        Objects.equals(url, settings.url) &&
        Objects.equals(staticTitle, settings.staticTitle);
    }

    @Override
    public int hashCode() {
      return Objects.hash(url, showDocumentTitle, staticTitle, showNavigation, confirmExit, confirmTitle, confirmMessage,
        confirmAction, type);
    }
  }

  /**
   * Holds the injected Resources so callers only need to supply Settings.
   */
  public static class Factory {
    private final Resources resources;

    @Inject
    public Factory(Resources resources) {
      this.resources = resources;
    }

    public InAppBrowserViewModel create(Settings settings) {
      return new InAppBrowserViewModel(settings, resources);
    }
  }
}
