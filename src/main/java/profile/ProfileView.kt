/*
 * Empty marker interface for the profile screen's view.
 */
package profile

interface ProfileView
