/*
 * The Firestore document reference is built once per activity from Constant.getMobileNumber().
 * onStart attaches a snapshot listener scoped to this activity, so every update rewrites
 * Constant.MOBILE_NUMBER while the activity is running, and Firestore removes the listener when
 * the activity stops.
 */
package com.telbevel.crickethisabkitab;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.Objects;

/**
 * The launcher. activity_main holds the home screen, DashBoardFragment. The contact number that
 * every WhatsApp link carries is read here from its DisplayMessage document into
 * Constant.MOBILE_NUMBER.
 */
public class MainActivity extends AppCompatActivity {

    private final DocumentReference documentReferenceMobileNumber = FirebaseFirestore.getInstance().document(Constant.getMobileNumber());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
        documentReferenceMobileNumber.addSnapshotListener(this, (documentSnapshot, e) -> {
            // Errors are only logged; MOBILE_NUMBER keeps its previous value.
            if (e != null) {
                Log.d("Error Document", e.toString());
            } else if (documentSnapshot != null && documentSnapshot.exists()
                    && Objects.requireNonNull(documentSnapshot.getData()).containsKey("Message")) {
                // A missing document or one without a Message field leaves the old number in
                // place.
                Constant.MOBILE_NUMBER = documentSnapshot.getString("Message");
            }
        });
    }
}
