package bindings

/** A view binding: the views of one inflated layout. */
interface ViewBindingHolder
