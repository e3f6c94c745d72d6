package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HonorInfo;
import com.google.android.material.card.MaterialCardView;

public abstract class HonorBaseBinding extends ViewDataBinding {

    @Bindable protected HonorInfo mHonor;
    @Bindable protected FeedInfo mFeed;

    @NonNull public final MaterialCardView shareZoneCard;
    @NonNull public final ShareZoneBinding shareLayout;

    protected HonorBaseBinding(Object bindingComponent, View root, int localFieldCount,
                               MaterialCardView card,
                               MaterialCardView honor,
                               ShareZoneBinding header) {
        super(bindingComponent, root, localFieldCount);
        this.shareZoneCard = card;
        this.shareLayout = header;
        // Registers the header as a contained binding, so its pending bindings run when this
        // binding executes. It must follow the assignment above, because shareLayout is read
        // here.
        setContainedBinding(shareLayout);
    }

    /**
     * Abstract so the generated subclass can mark its dirty bit and request a rebind. null is
     * accepted.
     */
    public abstract void setHonor(@Nullable HonorInfo honor);

    public abstract void setFeed(@Nullable FeedInfo feed);

}
