package auth;

import wq.b_2;

/**
 * Declares no members of its own; implementers satisfy b_2 alone.
 */
public interface TokenAuthenticator extends b_2 {
}
