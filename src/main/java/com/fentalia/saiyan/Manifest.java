/*
 * Empty class with no members.
 */
package com.fentalia.saiyan;

public final class Manifest {
}
