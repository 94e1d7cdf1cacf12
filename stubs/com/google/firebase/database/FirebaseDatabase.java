/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database is not served
 * here): a small local database whose tree is a JSON export of the database, as the Firebase
 * console exports it. The export is the file that the system property firebase.database.file
 * names, by default stubs/firebase-database.json; it is read each time a listener is added or
 * a value is set.
 */
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    public static final String DEFAULT_FILE = "stubs/firebase-database.json";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(exportFile(), Collections.<String>emptyList());
    }

    String exportFile() {
        return System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
    }
}
