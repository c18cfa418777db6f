/*
 * Sets this build's store settings: release build type, prices formatted for nl-NL and native
 * checkout, free bonus products and native order history switched on. An empty cart shows no
 * badge. SKU is the primary product text and name the secondary. getExtensions starts from the
 * base class list and adds one app extension for six kinds of extension point, keeping the others
 * unchanged.
 */
package com.zenralor.solletix.pmelegend.storeCustomizations;

import com.solletix.core.extensions.ProductDescriptionExtensionPoint;
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint;
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint;
import com.solletix.core.library.extensions.Extension;
import com.solletix.core.library.extensions.ExtensionPoint;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.zenralor.solletix.pmelegend.extensions.PmeFormExtension;
import com.zenralor.solletix.pmelegend.extensions.PmeNativeCheckoutAddressFormExtension;
import com.zenralor.solletix.pmelegend.extensions.PmeProductDescriptionExtension;
import com.zenralor.solletix.pmelegend.extensions.PmeProductInfoViewLinesExtension;
import com.zenralor.solletix.pmelegend.extensions.PmeProductLabelExtension;

import java.util.List;
import java.util.Locale;

public class PmeStoreConfiguration extends StoreConfiguration {

    public PmeStoreConfiguration() {
        super(BuildType.RELEASE);
    }

    @Override
    public boolean showCartBadgeWhenEmpty() {
        return false;
    }

    @Override
    public List<? extends Extension<?>> getExtensions(ExtensionPoint extensionPoint) {
        // The base list always comes first; app extensions are joined after it, never in place of
        // it.
        List<? extends Extension<?>> extensions = super.getExtensions(extensionPoint);
        // The instanceof checks run in order and only the first match adds anything. Both account
        // creation and account edit forms get a new PmeFormExtension on each call.
        if (extensionPoint instanceof AccountCreationFormExtensionPoint) {
            extensions = ExtensionProvider.Utils.join(extensions, new PmeFormExtension());
        } else if (extensionPoint instanceof AccountEditFormExtensionPoint) {
            extensions = ExtensionProvider.Utils.join(extensions, new PmeFormExtension());
        } else if (extensionPoint instanceof NativeCheckoutAddressFormExtensionPoint) {
            extensions = ExtensionProvider.Utils.join(extensions, new PmeNativeCheckoutAddressFormExtension());
        } else if (extensionPoint instanceof ProductInfoViewExtensionPoint) {
            // The last three branches return at once. This gives the same result as assigning and
            // falling through to the final return.
            return ExtensionProvider.Utils.join(extensions, new PmeProductInfoViewLinesExtension());
        } else if (extensionPoint instanceof ProductImageAnnotationsExtensionPoint) {
            return ExtensionProvider.Utils.join(extensions, new PmeProductLabelExtension());
        } else if (extensionPoint instanceof ProductDescriptionExtensionPoint) {
            return ExtensionProvider.Utils.join(extensions, new PmeProductDescriptionExtension());
        }
        // Any other extension point gets the base list back unchanged.
        return extensions;
    }

    @Override
    public Locale getMagentoPriceLocale() {
        // Prices are formatted for Dutch in the Netherlands, whatever the device locale is.
        return new Locale("nl", "NL");
    }

    @Override
    public boolean getBuildSupportsNativeCheckout() {
        return true;
    }

    @Override
    public String getMerchantIdentifier() {
        return "pmelegend";
    }

    @Override
    public boolean buildSupportsFeatureFreeBonusProducts() {
        return true;
    }

    @Override
    public String getVersionName() {
        return "1.130.1";
    }

    @Override
    public boolean buildSupportsFeatureNativeOrderHistory() {
        return true;
    }

    @Override
    public String getPrimaryProductText(ProductInfo productInfo) {
        // Products are listed by SKU first with the name below, so a null productInfo throws
        // NullPointerException here.
        return productInfo.getSku();
    }

    @Override
    public String getSecondaryProductText(ProductInfo productInfo) {
        return productInfo.getName();
    }
}
