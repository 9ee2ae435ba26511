/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here and its
 * server can't be had): the database is a JSON export read from the file that the system property
 * firebase.database.file names. Only the members that the app calls.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
