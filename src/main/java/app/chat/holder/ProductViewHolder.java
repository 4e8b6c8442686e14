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
     * map to the cast type or construction throws ClassCastException; a missing id leaves that
     * field null for binders to handle.
     */
    public ProductViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.product_container);
        this.container = (MaterialCardView) findViewById;
        View findViewById2 = view.findViewById(R.id.product_best_banner);
        this.bestBanner = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.product_name_view);
        this.nameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.product_price_view);
        this.priceView = (TextView) findViewById4;
    }
}
