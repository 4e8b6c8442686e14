package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.google.android.material.card.MaterialCardView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView container;
    public final TextView bestBanner;
    public final TextView nameView;
    public final TextView priceView;

    /**
     * Resolves the card and its three text views once, when the holder is created. Each id must
     * map to the field type or construction throws ClassCastException; a missing id leaves that
     * field null for binders to handle.
     */
    public ProductViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.product_container);
        this.bestBanner = view.findViewById(R.id.product_best_banner);
        this.nameView = view.findViewById(R.id.product_name_view);
        this.priceView = view.findViewById(R.id.product_price_view);
    }
}
