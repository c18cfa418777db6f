/*
 * Fans out every analytics call to a list of registered AnalyticsTracker instances, so callers
 * talk to one tracker while several backends receive the event. Each forwarding method wraps its
 * call in a Consumer and hands it to broadcast. broadcast either delivers it at once to each
 * registered tracker in registration order, or, while buffering is on, appends it to a queue.
 * flushEvents turns buffering off and replays the queue in call order, so queued events reach
 * whichever trackers are registered at flush time, including ones added after the event was
 * recorded. A failure in one tracker is printed and does not stop delivery to the rest, and the
 * few methods that return values answer with constants instead of asking the registered trackers.
 */
package com.solletix.core.library.analytics;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.catalog.CatalogBrowsePage;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.room.entities.cart.ProductCartItemLocalState;
import com.solletix.core.library.util.ListExtensions;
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

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;

/**
 * A Tracker implementation that broadcasts every tracker method call to all registered trackers.
 */
public class MulticastTracker implements AnalyticsTracker{

    /**
     * Registered targets in registration order. addTracker allows the same instance twice, and
     * such a tracker then receives every event twice. No locking is done on this list or on the
     * queue, so registration, broadcasting and flushing must stay on one thread or be guarded by
     * the caller.
     */
    private final List<AnalyticsTracker> trackers = new ArrayList<>();
    /**
     * Deferred calls recorded while buffering, each a closure that already holds its arguments.
     * They are kept in call order and run against the trackers present at flush time. Because
     * closures hold references, a mutable argument such as a list, map or cart that changes before
     * the flush reaches trackers in its changed form.
     */
    private final List<Consumer<AnalyticsTracker>> events = new ArrayList<>();
    /**
     * When true, broadcast queues instead of delivering. It starts false, so an instance made with
     * the no-argument constructor delivers immediately.
     */
    private boolean buffering;

    public MulticastTracker() {
    }

    /**
     * Passing true makes the instance queue from the start. Events raised before any tracker is
     * added are then held until flushEvents, instead of looping over an empty list and being lost.
     */
    public MulticastTracker(boolean startBuffering) {
        this();
        if (startBuffering) {
            bufferEvents();
        }
    }

    /**
     * Calling this again while already buffering leaves the queue intact: nothing already queued
     * is dropped or replayed.
     */
    public void bufferEvents() {
        if (buffering) return;
        buffering = true;
    }

    public void flushEvents() {
        // Without buffering the queue is always empty, so there is nothing to replay.
        if (!buffering) return;
        // The flag is cleared before the replay so that broadcast delivers each queued event.
        // Otherwise broadcast would append the event back onto the list being iterated, and the
        // loop would fail with a ConcurrentModificationException.
        buffering = false;
        // Each replayed event goes through broadcast's per-tracker error handling, so a failing
        // tracker does not stop the flush and the queue is still cleared afterwards.
        for (Consumer<AnalyticsTracker> event: events) broadcast(event);
        events.clear();
    }

    /**
     * Adds without a duplicate check. A second tracker of the same type, or the same instance
     * added twice, means both entries receive every event.
     */
    public void addTracker(AnalyticsTracker analyticsTrackerInstance) {
        trackers.add(analyticsTrackerInstance);
    }

    public void checkAndAddTracker(AnalyticsTracker analyticsTrackerInstance) {
        // Adds only if no registered tracker reports a type equal to the new one's, comparing with
        // equals on each registered tracker's type. For example, with a "firebase" tracker
        // registered, another "firebase" tracker is ignored, while one of a different type is
        // appended.
        if (ListExtensions.findFirstOrNull(getTrackers(), tracker ->
                tracker.trackerType().equals(analyticsTrackerInstance.trackerType())) == null) {
            trackers.add(analyticsTrackerInstance);
        }
    }

    private void broadcast(Consumer<AnalyticsTracker> event) {
        // While buffering, the event is only stored; no tracker runs it until flushEvents.
        if (buffering) {
            events.add(event);
        } else {
            for (AnalyticsTracker tracker : this.trackers) {
                // The catch is per tracker and covers Throwable, so an exception or error from one
                // tracker is printed and the loop moves on. Trackers earlier in the list have
                // already received the event by then.
                try {
                    event.accept(tracker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a read-only view of the live list, so it reflects later adds and removals, and any
     * attempt to modify it throws UnsupportedOperationException.
     */
    public List<AnalyticsTracker> getTrackers() {
        return Collections.unmodifiableList(trackers);
    }

    /**
     * With true, every listed tracker is removed. With false, listed trackers whose type is
     * "firebase" stay registered and only the others go; for example, given [firebase, other] and
     * false, only other is removed. The Boolean is unboxed, so null throws NullPointerException,
     * and listed trackers that are not registered are ignored.
     */
    public void clearTrackers(List<AnalyticsTracker> listOfTrackers, Boolean isFirebaseTrackerObjectToBeExclude) {
        if (isFirebaseTrackerObjectToBeExclude) {
            trackers.removeAll(listOfTrackers);
        } else {
            for (AnalyticsTracker tracker:listOfTrackers) {
                if (!tracker.trackerType().equals("firebase")) {
                    trackers.remove(tracker);
                }
            }
        }

    }

    public void removeTracker(AnalyticsTracker analyticsTrackerInstance) {
        // A null argument is ignored.
        if (analyticsTrackerInstance != null) {
            // The type check only gates the removal. List.remove then drops the first element
            // equal to the given instance, so if the registered tracker of that type is a
            // different, unequal object, nothing is removed.
            if (ListExtensions.findFirstOrNull(trackers, tracker ->
                    tracker.trackerType().equals(analyticsTrackerInstance.trackerType())) != null) {
                trackers.remove(analyticsTrackerInstance);
            }
        }

    }

    @Override
    public String trackerType() {
        // The multicaster has no type of its own and does not combine the types of the registered
        // trackers.
        return null;
    }

    @Override
    public void applicationFinishedLoading() {
        // Argument-free calls are forwarded as method references; calls with arguments use a
        // lambda that captures them.
        broadcast(AnalyticsTracker::applicationFinishedLoading);
    }

    @Override
    public void applicationDidBecomeActive() {
        broadcast(AnalyticsTracker::applicationDidBecomeActive);
    }

    @Override
    public void viewOnboardingPageLoyalty() {
        broadcast(AnalyticsTracker::viewOnboardingPageLoyalty);
    }

    @Override
    public void viewOnboardingPageAccount() {
        broadcast(AnalyticsTracker::viewOnboardingPageAccount);
    }

    @Override
    public void viewOnboardingPagePushNotifications() {
        broadcast(AnalyticsTracker::viewOnboardingPagePushNotifications);
    }

    @Override
    public void applicationWillBecomeInactive() {
        broadcast(AnalyticsTracker::applicationWillBecomeInactive);
    }

    @Override
    public void viewCategory(CatalogBrowsePage page) {
        // The page is captured by reference, so while buffering, trackers see its state as of the
        // flush rather than as of this call.
        broadcast(tracker -> tracker.viewCategory(page));
    }

    @Override
    public void viewProduct(Product product) {
        broadcast(tracker -> tracker.viewProduct(product));
    }

    @Override
    public void viewAccountMain() {
        broadcast(AnalyticsTracker::viewAccountMain);
    }

    @Override
    public void viewAccountCreate() {
        broadcast(AnalyticsTracker::viewAccountCreate);
    }

    @Override
    public void viewAccountLogin() {
        broadcast(AnalyticsTracker::viewAccountLogin);
    }

    @Override
    public void viewAccountResetPassword() {
        broadcast(AnalyticsTracker::viewAccountResetPassword);
    }

    @Override
    public void viewAccountActivation() {
        broadcast(AnalyticsTracker::viewAccountActivation);
    }

    @Override
    public void viewAccountEdit() {
        broadcast(AnalyticsTracker::viewAccountEdit);
    }

    @Override
    public void viewContentExtension(String code, String title) {
        broadcast(tracker -> tracker.viewContentExtension(code, title));
    }

    @Override
    public void viewContentPage(String code) {
        broadcast(tracker -> tracker.viewContentPage(code));
    }

    @Override
    public void viewAccountWebComponent(String title) {
        broadcast(tracker -> tracker.viewAccountWebComponent(title));
    }

    @Override
    public void eventOnboardingDismissButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingDismissButtonTapped);
    }

    @Override
    public void eventOnboardingPageLoyaltyJoinButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPageLoyaltyJoinButtonTapped);
    }

    @Override
    public void eventOnboardingPageLoyaltySkipButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPageLoyaltySkipButtonTapped);
    }

    @Override
    public void eventOnboardingPageAccountSetUpButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPageAccountSetUpButtonTapped);
    }

    @Override
    public void eventOnboardingPageAccountSkipButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPageAccountSkipButtonTapped);
    }

    @Override
    public void eventOnboardingPagePushNotificationsYesButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPagePushNotificationsYesButtonTapped);
    }

    @Override
    public void eventOnboardingPagePushNotificationsNoButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPagePushNotificationsNoButtonTapped);
    }

    @Override
    public void viewSearch() {
        broadcast(AnalyticsTracker::viewSearch);
    }

    @Override
    public void viewSettings() {
        broadcast(AnalyticsTracker::viewSettings);
    }

    @Override
    public void eventFilteringAndSortingPickerOpened() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingPickerOpened);
    }

    @Override
    public void eventFilteringAndSortingPickerClosed() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingPickerClosed);
    }

    @Override
    public void eventFilteringAndSortingCleared() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingCleared);
    }

    @Override
    public void eventFilteringAndSortingEnded() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingEnded);
    }

    @Override
    public void eventFilterValueChanged(String filter, String value) {
        // Both strings are forwarded unchanged, and each tracker receives the same pair.
        broadcast(tracker -> tracker.eventFilterValueChanged(filter, value));
    }

    @Override
    public void eventNavigationBarBackButtonTapped() {
        broadcast(AnalyticsTracker::eventNavigationBarBackButtonTapped);
    }

    @Override
    public void eventNavigationBarCartButtonTapped() {
        broadcast(AnalyticsTracker::eventNavigationBarCartButtonTapped);
    }

    @Override
    public void eventMenuItemTapped(MenuItem item) {
        broadcast(tracker -> tracker.eventMenuItemTapped(item));
    }

    @Override
    public void eventSearchCategoriesMenuItemTapped(MenuItem item) {
        broadcast(tracker -> tracker.eventSearchCategoriesMenuItemTapped(item));
    }

    @Override
    public void eventSearchExecuteQuery(String query) {
        broadcast(tracker -> tracker.eventSearchExecuteQuery(query));
    }

    @Override
    public void eventSearchResultsDisplayed(String query) {
        broadcast(tracker -> tracker.eventSearchResultsDisplayed(query));
    }

    @Override
    public void eventViewCart(List<OrderList.OrderListItemSerializable> orderListItems, Checkout.CheckoutTotalsState totalsState) {
        // Both the item list and the totals are captured by reference. Trackers read them when the
        // closure runs, which is at flush time while buffering.
        broadcast(tracker -> tracker.eventViewCart(orderListItems, totalsState));
    }

    @Override
    public void eventAddProductToCart(ProductCartItemLocalState cartItem, Long quantity, String currencyCode) {
        // The quantity is a boxed Long passed through as given, null included, alongside the same
        // item and currency code for every tracker.
        broadcast(tracker -> tracker.eventAddProductToCart(cartItem, quantity, currencyCode));
    }

    @Override
    public void eventRemoveProductFromCart(ProductCartItemLocalState cartItem, Long quantity, String currencyCode) {
        broadcast(tracker -> tracker.eventRemoveProductFromCart(cartItem, quantity, currencyCode));
    }

    @Override
    public void setIsLoggedIn(boolean isLoggedIn) {
        // State setters use the same queue as events, so after a flush trackers receive them in
        // call order. For example, a login state set before a screen event is applied before that
        // event.
        broadcast(tracker -> tracker.setIsLoggedIn(isLoggedIn));
    }

    @Override
    public void eventAccountLogoutButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountLogoutButtonTapped);
    }

    @Override
    public void eventAccountCreateAccountSubmitted() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountSubmitted);
    }

    @Override
    public void eventAccountCreateAccountSucceeded() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountSucceeded);
    }

    @Override
    public void eventAccountCreateAccountFailed() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountFailed);
    }

    @Override
    public void eventAccountCreateAccountLoginButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountLoginButtonTapped);
    }

    @Override
    public void eventAccountCreateButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountCreateButtonTapped);
    }

    @Override
    public void eventAccountLoginSubmitted() {
        broadcast(AnalyticsTracker::eventAccountLoginSubmitted);
    }

    @Override
    public void eventAccountLoginSucceeded() {
        broadcast(AnalyticsTracker::eventAccountLoginSucceeded);
    }

    @Override
    public void eventAccountLoginFailed() {
        broadcast(AnalyticsTracker::eventAccountLoginFailed);
    }

    @Override
    public void eventAccountLoginResetPasswordButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountLoginResetPasswordButtonTapped);
    }

    @Override
    public void eventAccountEditSaveTapped() {
        broadcast(AnalyticsTracker::eventAccountEditSaveTapped);
    }

    @Override
    public void eventAccountResetPasswordSubmitted() {
        broadcast(AnalyticsTracker::eventAccountResetPasswordSubmitted);
    }

    @Override
    public void eventCustomerCardTapped() {
        broadcast(AnalyticsTracker::eventCustomerCardTapped);
    }

    @Override
    public void eventCustomerCardOpen() {
        broadcast(AnalyticsTracker::eventCustomerCardOpen);
    }

    @Override
    public void eventAccountActivateSubmitted() {
        broadcast(AnalyticsTracker::eventAccountActivateSubmitted);
    }

    @Override
    public void eventAccountActivateSucceeded() {
        broadcast(AnalyticsTracker::eventAccountActivateSucceeded);
    }

    @Override
    public void eventAccountActivateFailed() {
        broadcast(AnalyticsTracker::eventAccountActivateFailed);
    }

    @Override
    public void eventPushNotificationOpened(Map<String, String> userInfo) {
        // The map is not copied here, so changes made to it before a flush are visible to
        // trackers.
        broadcast(tracker -> tracker.eventPushNotificationOpened(userInfo));
    }

    @Override
    public void eventPushNotificationReceived(Map<String, String> userInfo) {
        broadcast(tracker -> tracker.eventPushNotificationReceived(userInfo));
    }

    @Override
    public void eventAccountNotificationSwitchValueChanged(boolean isOn) {
        broadcast(tracker -> tracker.eventAccountNotificationSwitchValueChanged(isOn));
    }

    @Override
    public void eventAccountMobileDataForVideoSwitchValueChanged(boolean isOn) {
        broadcast(tracker -> tracker.eventAccountMobileDataForVideoSwitchValueChanged(isOn));
    }

    @Override
    public void eventDeeplinkRequest(String url, DeeplinkUri deeplinkUri) {
        // The raw url and its parsed form are forwarded together, so each tracker gets both views
        // of the same link.
        broadcast(tracker -> tracker.eventDeeplinkRequest(url, deeplinkUri));
    }

    @Override
    public void eventUnrecognizedAppLink(String url) {
        broadcast(tracker -> tracker.eventUnrecognizedAppLink(url));
    }

    @Override
    public Map<String, String> payloadForCheckoutRequest() {
        // Returns null instead of merging payloads from the registered trackers, so callers of the
        // multicaster get no checkout payload.
        return null;
    }

    @Override
    public void setCampaignTrackingParametersFor(String uriString) {
        broadcast(tracker -> tracker.setCampaignTrackingParametersFor(uriString));
    }

    @Override
    public void eventHomeWallTileTapped(Tile tile) {
        broadcast(tracker -> tracker.eventHomeWallTileTapped(tile));
    }

    @Override
    public void viewCheckoutLoading() {
        broadcast(AnalyticsTracker::viewCheckoutLoading);
    }

    @Override
    public void viewCheckoutLogin() {
        broadcast(AnalyticsTracker::viewCheckoutLogin);
    }

    @Override
    public void viewCheckoutOverview() {
        broadcast(AnalyticsTracker::viewCheckoutOverview);
    }

    @Override
    public void viewCheckoutPasswordRecovery() {
        broadcast(AnalyticsTracker::viewCheckoutPasswordRecovery);
    }

    @Override
    public void viewCheckoutAddress() {
        broadcast(AnalyticsTracker::viewCheckoutAddress);
    }

    @Override
    public void viewCheckoutShippingMethod() {
        broadcast(AnalyticsTracker::viewCheckoutShippingMethod);
    }

    @Override
    public void viewCheckoutPaymentMethod() {
        broadcast(AnalyticsTracker::viewCheckoutPaymentMethod);
    }

    @Override
    public void viewCheckoutPickupPoints() {
        broadcast(AnalyticsTracker::viewCheckoutPickupPoints);
    }

    @Override
    public void sendScreenView(String screenName) {
        broadcast(tracker -> tracker.sendScreenView(screenName));
    }

    @Override
    public void sendCheckoutEvent(String category, String action, String label) {
        broadcast(tracker -> tracker.sendCheckoutEvent(category, action, label));
    }

    @Override
    public void eventProceedToCheckout() {
        broadcast(AnalyticsTracker::eventProceedToCheckout);
    }

    @Override
    public void eventCheckoutBegan(CheckoutAnalyticsData data, List<OrderList.OrderListItemSerializable> orderListItems, int grandTotal) {
        // grandTotal is an int and is captured by value at call time, unlike the data object and
        // the item list.
        broadcast(tracker -> tracker.eventCheckoutBegan(data, orderListItems, grandTotal));
    }

    @Override
    public void eventCheckoutPaymentPresented(String externalPaymentProviderId) {
        broadcast(tracker -> tracker.eventCheckoutPaymentPresented(externalPaymentProviderId));
    }

    @Override
    public void eventCheckoutPaymentClosedByUser(String externalPaymentProviderId) {
        broadcast(tracker -> tracker.eventCheckoutPaymentClosedByUser(externalPaymentProviderId));
    }

    @Override
    public void eventCheckoutSucceeded(String externalPaymentProviderId) {
        broadcast(tracker -> tracker.eventCheckoutSucceeded(externalPaymentProviderId));
    }

    @Override
    public void eventCheckoutAbandoned() {
        broadcast(AnalyticsTracker::eventCheckoutAbandoned);
    }

    @Override
    public void eventCheckoutFailed(String externalPaymentProviderId, CheckoutCompletionReason checkoutCompletionReason) {
        // The completion reason is forwarded as given, and each tracker receives the same reason
        // object.
        broadcast(tracker -> tracker.eventCheckoutFailed(externalPaymentProviderId, checkoutCompletionReason));
    }

    @Override
    public void eventCheckoutTransactionCompleted(CheckoutCompletionPreferences.CheckoutCompletionPreferenceData checkoutCompletionPreferenceData) {
        broadcast(tracker -> tracker.eventCheckoutTransactionCompleted(checkoutCompletionPreferenceData));
    }

    @Override
    public void eventOpenedDeeplink(Map<String, String> parameters) {
        broadcast(tracker -> tracker.eventOpenedDeeplink(parameters));
    }

    @Override
    public void didSelectVariantInExperiment(String experimentName, String variantName) {
        broadcast(tracker -> tracker.didSelectVariantInExperiment(experimentName, variantName));
    }

    @Override
    public void didSelectFallbackInExperiment(String experimentName) {
        broadcast(tracker -> tracker.didSelectFallbackInExperiment(experimentName));
    }

    @Override
    public void eventCartUpdated(CartCoordinator cartCoordinator) {
        // The coordinator itself is forwarded, so trackers read the cart's contents when they run.
        // While buffering, that may be later than this call.
        broadcast(tracker -> tracker.eventCartUpdated(cartCoordinator));
    }

    @Override
    public void setStorefront(Storefront storefront) {
        broadcast(tracker -> tracker.setStorefront(storefront));
    }

    @Override
    public void setVisitorId(String visitorId) {
        // The visitor id is queued like any event, so trackers registered before a flush learn it
        // in order with the events around it.
        broadcast(tracker -> tracker.setVisitorId(visitorId));
    }

    @Override
    public String trackerUCTemplateID() {
        // Returns a constant and does not ask any registered tracker for its template ID.
        return "";
    }

    @Override
    public void eventAddedProductToFavorites(AnalyticsFavoritesProductInfo analyticsFavoritesProductInfo) {
        broadcast(tracker -> tracker.eventAddedProductToFavorites(analyticsFavoritesProductInfo));
    }

    @Override
    public void eventRemovedProductFromFavorites(AnalyticsFavoritesProductInfo analyticsFavoritesProductInfo) {
        broadcast(tracker -> tracker.eventRemovedProductFromFavorites(analyticsFavoritesProductInfo));
    }

    @Override
    public void eventSortOrderSelected(String sortKey) {
        broadcast(tracker -> tracker.eventSortOrderSelected(sortKey));
    }

    @Override
    public void setSourceOpen(JsonElement sourceOpen) {
        // The JSON element is forwarded as the same object to every tracker.
        broadcast(tracker -> tracker.setSourceOpen(sourceOpen));
    }

    @Override
    public void viewProductListAllProducts(String category) {
        broadcast(tracker -> tracker.viewProductListAllProducts(category));
    }

    @Override
    public void eventDidDisplayProductList(HorizontalProductListViewModel.ProductListAnalyticsContext listContext) {
        broadcast(tracker -> tracker.eventDidDisplayProductList(listContext));
    }

    @Override
    public void eventProductListViewAllButtonTapped() {
        broadcast(AnalyticsTracker::eventProductListViewAllButtonTapped);
    }

    @Override
    public void setCustomerIdentifier(String customerId) { }

    @Override
    public void eventProductListProductTapped(Product product, HorizontalProductListViewModel.ProductListAnalyticsContext listContext) {
        broadcast(tracker -> tracker.eventProductListProductTapped(product, listContext));
    }

    @Override
    public void eventSelectItem(Product product, String listId, String listContext) {
        broadcast(tracker -> tracker.eventSelectItem(product, listId, listContext));
    }

    @Override
    public void eventMembershipInstantAppOpened(Map<String, String> queryParameters) {
        broadcast(tracker -> tracker.eventMembershipInstantAppOpened(queryParameters));
    }

    @Override
    public void eventDownloadAppButtonTapped() {
        broadcast(AnalyticsTracker::eventDownloadAppButtonTapped);
    }

    @Override
    public void startPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceInfo, Map<String, String> attributes) {
        // A trace start made while buffering reaches trackers only at flush, and a matching stop
        // made later is queued behind it. Each tracker therefore still sees the start before the
        // stop.
        broadcast(tracker -> tracker.startPerformanceTrace(traceInfo, attributes));
    }

    @Override
    public void stopPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceInfo) {
        broadcast(tracker -> tracker.stopPerformanceTrace(traceInfo));
    }

    @Override
    public void viewStory(String storyIdentifier) {
        broadcast(tracker -> tracker.viewStory(storyIdentifier));
    }

    @Override
    public void viewStoryPage(String storyIdentifier, int page) {
        // The page number is an int captured by value at call time, while the identifier string is
        // shared with every tracker.
        broadcast(tracker -> tracker.viewStoryPage(storyIdentifier, page));
    }

    @Override
    public void eventStoryPageActionButtonTapped(String storyIdentifier, int page) {
        broadcast(tracker -> tracker.eventStoryPageActionButtonTapped(storyIdentifier, page));
    }

    @Override
    public void setUserSegments(List<String> segmentIds) {
        // The segment list is shared, not copied, so every tracker receives the same list
        // instance.
        broadcast(tracker -> tracker.setUserSegments(segmentIds));
    }

    @Override
    public void updateConsentStatus(UserConsentResponse userConsentResponse) {
        // Consent updates are queued like events, so while buffering no tracker learns of the new
        // consent until the flush. Events queued before the update are delivered before it.
        broadcast(tracker -> tracker.updateConsentStatus(userConsentResponse));
    }

    @Override
    public void viewLookbook(int lookbookIdentifier, String code) {
        broadcast(tracker -> tracker.viewLookbook(lookbookIdentifier, code));
    }

    @Override
    public void viewLookbooksOverview() {
        broadcast(AnalyticsTracker::viewLookbooksOverview);
    }

    @Override
    public void viewLook(int lookbookIdentifier, int lookIdentifier) {
        // Both identifiers are ints captured by value, so later changes by the caller do not
        // affect what trackers receive.
        broadcast(tracker -> tracker.viewLook(lookbookIdentifier, lookIdentifier));
    }

    @Override
    public void viewFavorites() {
        broadcast(AnalyticsTracker::viewFavorites);
    }

    @Override
    public void viewStorefronts() {
        broadcast(AnalyticsTracker::viewStorefronts);
    }

    @Override
    public void eventOpenedNotifyMePopover(String productSku, String productName) {
        broadcast(tracker -> tracker.eventOpenedNotifyMePopover(productSku, productName));
    }

    @Override
    public void eventTappedNotifyMeButton(String productSku, String productName) {
        broadcast(tracker -> tracker.eventTappedNotifyMeButton(productSku, productName));
    }

    @Override
    public void eventNotifyMeRegistrationSucceeded() {
        broadcast(AnalyticsTracker::eventNotifyMeRegistrationSucceeded);
    }

    @Override
    public void eventNotifyMeRegistrationFailed() {
        broadcast(AnalyticsTracker::eventNotifyMeRegistrationFailed);
    }

    @Override
    public void eventTappedCancelledNotifyMeButton() {
        broadcast(AnalyticsTracker::eventTappedCancelledNotifyMeButton);
    }

    @Override
    public void eventEnabledDeviceNotificationPermission() {
        broadcast(AnalyticsTracker::eventEnabledDeviceNotificationPermission);
    }

    @Override
    public void eventPresentedPromotion(String name, String id, String position) {
        // Name, id and position are forwarded unchanged to each tracker in registration order.
        broadcast(tracker -> tracker.eventPresentedPromotion(name, id, position));
    }

    @Override
    public void eventPresentedPopoverOfPromotion(String name, String id, String position) {
        broadcast(tracker -> tracker.eventPresentedPopoverOfPromotion(name, id, position));
    }

}
