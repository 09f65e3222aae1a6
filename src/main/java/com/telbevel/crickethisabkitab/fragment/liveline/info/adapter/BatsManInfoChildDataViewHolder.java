/*
 * Binds one player name into a recycled row: it sets the name text, hides the name view when the
 * name is empty, and shows either a placeholder drawable or the player's picture fetched from
 * Firebase Storage. The name view's current text acts as the row's identity, and the asynchronous
 * callbacks compare against it before touching the image. The RecyclerView reuses holders, so bind
 * can run many times on one holder and earlier requests may still be pending.
 */
package com.telbevel.crickethisabkitab.fragment.liveline.info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.GlideApp;

public class BatsManInfoChildDataViewHolder extends RecyclerView.ViewHolder {

    private final RelativeLayout relativeLayoutBatsManInfoArrow;
    private final RoundedImageView imgBatsManInfo;
    /**
     * Only the name view carries bound data; the title view gets an autosize setting but its text
     * is never set here.
     */
    private final MaterialTextView txtBatsmanNameInfo, txtBatsmanTitleInfo;

    public BatsManInfoChildDataViewHolder(View itemView) {
        super(itemView);

        relativeLayoutBatsManInfoArrow = itemView.findViewById(R.id.relativeLayoutBatsManInfoArrow);
        imgBatsManInfo = itemView.findViewById(R.id.imgBatsManInfo);
        txtBatsmanNameInfo = itemView.findViewById(R.id.txtBatsmanNameInfo);
        txtBatsmanTitleInfo = itemView.findViewById(R.id.txtBatsmanTitleInfo);

    }

    public void bind(String playerName, final int childPosition, Context context) {
        // A null name returns without touching any view, so a reused row keeps whatever it showed
        // for its previous position.
        if (playerName != null) {
            // The text is set before the picture request starts, because the callbacks below match
            // their name against this text.
            txtBatsmanNameInfo.setText(playerName);

            if (TextUtils.isEmpty(playerName)) {
                txtBatsmanNameInfo.setVisibility(View.GONE);
            } else {
                txtBatsmanNameInfo.setVisibility(View.VISIBLE);
            }

            // Uniform autosize lets the title shrink or grow between 8 and 16 dp in 2 dp steps,
            // giving the sizes 8, 10, 12, 14 and 16.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtBatsmanTitleInfo, 8, 16, 2, TypedValue.COMPLEX_UNIT_DIP);

            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            FirebaseFirestore.getInstance();
            // The placeholder is resolved once and used for both the empty-name case and the
            // failure callback.
            Drawable placeholder = ContextCompat.getDrawable(context, R.drawable.ic_cricketer_place_holder);

            if (TextUtils.isEmpty(playerName)) {
                // An empty name never reaches Storage and goes straight to the placeholder.
                GlideApp.with(context)
                        .load(placeholder)
                        .into(imgBatsManInfo);
            } else {
                // The picture path is PLAYERS_PATH + the trimmed name + ".png", so a name of "
                // Ravi " looks up PLAYERS_PATH + "Ravi.png". The URL lookup is asynchronous. If it
                // fails, for example because there is no such file, the placeholder is shown. A
                // reply that comes after the row was bound to another name is dropped.
                storageRef.child(Constant.PLAYERS_PATH + playerName.trim() + ".png").getDownloadUrl()
                        .addOnSuccessListener(uri -> {
                            // Glide with the application context ties the load to the
                            // application's lifecycle rather than to an activity's.
                            if (playerName.equals(txtBatsmanNameInfo.getText().toString()))
                                GlideApp.with(context.getApplicationContext())
                                        .load(uri)
                                        .into(imgBatsManInfo);
                        })
                        .addOnFailureListener(exception -> {
                            if (playerName.equals(txtBatsmanNameInfo.getText().toString()))
                                imgBatsManInfo.setImageDrawable(placeholder);
                        });
            }
        }
    }
}
