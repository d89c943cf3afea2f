// Stand-in for Firebase's signed-in user: the anonymous user of FirebaseAuth's stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }
}
