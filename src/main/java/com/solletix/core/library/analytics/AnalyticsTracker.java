/*
 * Declares, with no implementation, the calls the app makes into one analytics back end. Method
 * names group by prefix: view, event, and set or update for values such as login state,
 * storefront, visitor and customer ids, user segments and consent. Only trackerType,
 * trackerUCTemplateID and payloadForCheckoutRequest return anything to the caller; every other
 * method is void. Parameters are mostly the app's own models, such as products, cart items,
 * checkout data, menu items and home tiles, rather than ready-made strings.
 */
package com.solletix.core.library.analytics;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.catalog.CatalogBrowsePage;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.room.entities.cart.ProductCartItemLocalState;
import com.solletix.core.library.wishlist.AnalyticsFavoritesProductInfo;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.checkout.CheckoutAnalyticsData;
import com.solletix.core.models.checkout.OrderList;
import com.solletix.core.models.consent.UserConsentResponse;
import com.solletix.core.models.home.Tile;
import com.solletix.core.models.navigation.MenuItem;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.json.JsonElement;

/**
 * An analytics back end. MulticastTracker broadcasts every call to each registered tracker.
 */
public interface AnalyticsTracker {
    /**
     * Returns a String chosen by each implementation; the interface fixes no format for it.
     */
    String trackerType();

    void applicationFinishedLoading();

    void applicationDidBecomeActive();

    void viewOnboardingPageLoyalty();

    void viewOnboardingPageAccount();

    void viewOnboardingPagePushNotifications();

    void applicationWillBecomeInactive();

    void viewCategory(CatalogBrowsePage page);

    void viewProduct(Product product);

    void viewAccountMain();

    void viewAccountCreate();

    void viewAccountLogin();

    void viewAccountResetPassword();

    void viewAccountActivation();

    void viewAccountEdit();

    void viewContentExtension(String code, String title);

    void viewContentPage(String code);

    void viewAccountWebComponent(String title);

    void eventOnboardingDismissButtonTapped();

    void eventOnboardingPageLoyaltyJoinButtonTapped();

    void eventOnboardingPageLoyaltySkipButtonTapped();

    void eventOnboardingPageAccountSetUpButtonTapped();

    void eventOnboardingPageAccountSkipButtonTapped();

    void eventOnboardingPagePushNotificationsYesButtonTapped();

    void eventOnboardingPagePushNotificationsNoButtonTapped();

    void viewSearch();

    void viewSettings();

    void eventFilteringAndSortingPickerOpened();

    void eventFilteringAndSortingPickerClosed();

    void eventFilteringAndSortingCleared();

    void eventFilteringAndSortingEnded();

    /**
     * Filter and value come as plain strings; Java callers may pass null, since nothing here marks
     * nullness.
     */
    void eventFilterValueChanged(String filter, String value);

    void eventNavigationBarBackButtonTapped();

    void eventNavigationBarCartButtonTapped();

    void eventMenuItemTapped(MenuItem item);

    void eventSearchCategoriesMenuItemTapped(MenuItem item);

    void eventSearchExecuteQuery(String query);

    void eventSearchResultsDisplayed(String query);

    /**
     * Gets the cart as OrderList's serializable items together with the checkout's totals state,
     * not the CartCoordinator that eventCartUpdated takes.
     */
    void eventViewCart(List<OrderList.OrderListItemSerializable> orderListItems, Checkout.CheckoutTotalsState totalsState);

    /**
     * quantity is a boxed Long, so unlike a primitive it may arrive as null; the currency code is
     * passed separately from the cart item.
     */
    void eventAddProductToCart(ProductCartItemLocalState cartItem, Long quantity, String currencyCode);

    void eventRemoveProductFromCart(ProductCartItemLocalState cartItem, Long quantity, String currencyCode);

    void setIsLoggedIn(boolean isLoggedIn);

    void eventAccountLogoutButtonTapped();

    void eventAccountCreateAccountSubmitted();

    void eventAccountCreateAccountSucceeded();

    void eventAccountCreateAccountFailed();

    void eventAccountCreateAccountLoginButtonTapped();

    void eventAccountCreateButtonTapped();

    void eventAccountLoginSubmitted();

    void eventAccountLoginSucceeded();

    void eventAccountLoginFailed();

    void eventAccountLoginResetPasswordButtonTapped();

    void eventAccountEditSaveTapped();

    void eventAccountResetPasswordSubmitted();

    void eventCustomerCardTapped();

    void eventCustomerCardOpen();

    void eventAccountActivateSubmitted();

    void eventAccountActivateSucceeded();

    void eventAccountActivateFailed();

    void eventPushNotificationOpened(Map<String, String> userInfo);

    void eventPushNotificationReceived(Map<String, String> userInfo);

    void eventAccountNotificationSwitchValueChanged(boolean isOn);

    void eventAccountMobileDataForVideoSwitchValueChanged(boolean isOn);

    /**
     * Receives both the raw url and the parsed DeeplinkUri; DeeplinkUri.parse returns null for a
     * link outside the app's scheme or known screens, so a caller passing its result through can
     * hand null here.
     */
    void eventDeeplinkRequest(String url, DeeplinkUri deeplinkUri);

    /**
     * Takes only the url, with no DeeplinkUri to go with it.
     */
    void eventUnrecognizedAppLink(String url);

    /**
     * Unlike the view and event calls, this returns a String-to-String map to the caller.
     */
    Map<String, String> payloadForCheckoutRequest();

    /**
     * Takes the link as a raw string, not as a parsed Uri or DeeplinkUri.
     */
    void setCampaignTrackingParametersFor(String uriString);

    void eventHomeWallTileTapped(Tile tile);

    void viewCheckoutLoading();

    void viewCheckoutLogin();

    void viewCheckoutOverview();

    void viewCheckoutPasswordRecovery();

    void viewCheckoutAddress();

    void viewCheckoutShippingMethod();

    void viewCheckoutPaymentMethod();

    void viewCheckoutPickupPoints();

    void sendScreenView(String screenName);

    void sendCheckoutEvent(String category, String action, String label);

    void eventProceedToCheckout();

    /**
     * grandTotal is a primitive int, so it is never null and holds a whole number; the order items
     * come as the same serializable list eventViewCart gets.
     */
    void eventCheckoutBegan(CheckoutAnalyticsData data, List<OrderList.OrderListItemSerializable> orderListItems, int grandTotal);

    void eventCheckoutPaymentPresented(String externalPaymentProviderId);

    void eventCheckoutPaymentClosedByUser(String externalPaymentProviderId);

    void eventCheckoutSucceeded(String externalPaymentProviderId);

    void eventCheckoutAbandoned();

    void eventCheckoutFailed(String externalPaymentProviderId, CheckoutCompletionReason checkoutCompletionReason);

    void eventCheckoutTransactionCompleted(CheckoutCompletionPreferences.CheckoutCompletionPreferenceData checkoutCompletionPreferenceData);

    void eventOpenedDeeplink(Map<String, String> parameters);

    void didSelectVariantInExperiment(String experimentName, String variantName);

    void didSelectFallbackInExperiment(String experimentName);

    void eventCartUpdated(CartCoordinator cartCoordinator);

    void setStorefront(Storefront storefront);

    void setVisitorId(String visitorId);

    String trackerUCTemplateID();

    void eventAddedProductToFavorites(AnalyticsFavoritesProductInfo analyticsFavoritesProductInfo);

    void eventRemovedProductFromFavorites(AnalyticsFavoritesProductInfo analyticsFavoritesProductInfo);

    void eventSortOrderSelected(String sortKey);

    /**
     * Takes a kotlinx.serialization JsonElement, so any JSON value or tree may come in, including
     * JsonNull.
     */
    void setSourceOpen(JsonElement sourceOpen);

    void viewProductListAllProducts(String category);

    void eventDidDisplayProductList(HorizontalProductListViewModel.ProductListAnalyticsContext listContext);

    void eventProductListViewAllButtonTapped();

    void setCustomerIdentifier(String customerId);

    /**
     * Gets the same ProductListAnalyticsContext as eventDidDisplayProductList, so a display and a
     * later tap can carry one context; eventSelectItem instead passes list id and context as
     * strings.
     */
    void eventProductListProductTapped(Product product, HorizontalProductListViewModel.ProductListAnalyticsContext listContext);

    void eventSelectItem(Product product, String listId, String listContext);

    void eventMembershipInstantAppOpened(Map<String, String> queryParameters);

    void eventDownloadAppButtonTapped();

    /**
     * Attributes come only with the start; stopPerformanceTrace gets just the TraceInfo, which has
     * no members, so an implementation can match a stop to its start only by that same TraceInfo
     * instance.
     */
    void startPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceInfo, Map<String, String> attributes);

    void stopPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceInfo);

    void viewStory(String storyIdentifier);

    /**
     * page is a primitive int; the interface does not say whether counting starts at zero or one.
     */
    void viewStoryPage(String storyIdentifier, int page);

    void eventStoryPageActionButtonTapped(String storyIdentifier, int page);

    void setUserSegments(List<String> segmentIds);

    void updateConsentStatus(UserConsentResponse userConsentResponse);

    void viewLookbook(int lookbookIdentifier, String code);

    void viewLookbooksOverview();

    /**
     * Both identifiers are ints, while viewLookbook also gets the lookbook's code as a string.
     */
    void viewLook(int lookbookIdentifier, int lookIdentifier);

    void viewFavorites();

    void viewStorefronts();

    void eventOpenedNotifyMePopover(String productSku, String productName);

    void eventTappedNotifyMeButton(String productSku, String productName);

    void eventNotifyMeRegistrationSucceeded();

    void eventNotifyMeRegistrationFailed();

    void eventTappedCancelledNotifyMeButton();

    void eventEnabledDeviceNotificationPermission();

    void eventPresentedPromotion(String name, String id, String position);

    void eventPresentedPopoverOfPromotion(String name, String id, String position);
}
