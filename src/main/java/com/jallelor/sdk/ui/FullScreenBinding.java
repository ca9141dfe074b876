/*
 * Inflates the full-screen layout and keeps direct references to its child views so callers can
 * reach them without repeated lookups. The static inflate method passes the inflater to
 * inflateInternal, which inflates the layout with no parent and hands the root to bind. bind looks
 * up each required child by id in a fixed order and builds a binding only when every lookup
 * returns a view; otherwise it throws a NullPointerException naming the missing id. The static
 * counters modSeed and modCounter are rewritten by every method except the constructor, so that
 * state is shared by all instances.
 */
package com.jallelor.sdk.ui;

import bindings.ViewBindingHolder;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Z_2;

import com.jallelor.sdk.R;
import com.jallelor.sdk.widget.HovalView;
import com.jallelor.sdk.widget.JallelorLogoView;
import com.jallelor.sdk.widget.LivenessDebugOverlay;
import com.jallelor.sdk.render.RendererView;

import util.MathUtils;

/**
 * View binding for R.layout.activity_full_screen.
 */
public final class FullScreenBinding implements ViewBindingHolder {
    /**
     * Every field is set once by the constructor, and bind passes only non-null views, so no view
     * field of a returned binding is null.
     */
    public final ImageView closeButtonImageView;
    /**
     * Holds the same object as rootFrame, because bind passes the root FrameLayout for both.
     * Layout changes made through either reference affect that one view.
     */
    public final FrameLayout contentFrame;
    /**
     * It is private and not final, but it is assigned only by the constructor, and callers cannot
     * reach it through this class.
     */
    private LinearLayout header;
    public final FrameLayout headerContainer;
    public final HovalView hovalView;
    public final ImageView imageHistogramPreView;
    public final JallelorLogoView jallelorLogo;

    public final LivenessDebugOverlay livenessDebugOverlay;
    public final ImageView logoImageView;
    public final TextView promptTextView;
    public final RendererView rendererView;
    public final AppCompatTextView textViewDebug;
    public final AppCompatTextView titleTextView;
    /**
     * The inflated layout root itself, returned by getRootFrame and, through it, by getRoot.
     */
    private final FrameLayout rootFrame;

    /**
     * Private, so instances come only from bind, which supplies views from one inflated hierarchy
     * that have all been checked for null.
     */
    private FullScreenBinding(FrameLayout rootView, ImageView closeButtonImageView,
                              FrameLayout contentFrame, LinearLayout header,
                              FrameLayout headerContainer, HovalView hovalView,
                              ImageView imageHistogramPreView, JallelorLogoView jallelorLogo,
                              LivenessDebugOverlay livenessDebugOverlay,
                              ImageView logoImageView, TextView promptTextView,
                              RendererView rendererView,
                              AppCompatTextView textViewDebug,
                              AppCompatTextView titleTextView) {
        this.rootFrame = rootView;
        this.closeButtonImageView = closeButtonImageView;
        this.contentFrame = contentFrame;
        this.header = header;
        this.headerContainer = headerContainer;
        this.hovalView = hovalView;
        this.imageHistogramPreView = imageHistogramPreView;
        this.jallelorLogo = jallelorLogo;
        this.livenessDebugOverlay = livenessDebugOverlay;
        this.logoImageView = logoImageView;
        this.promptTextView = promptTextView;
        this.rendererView = rendererView;
        this.textViewDebug = textViewDebug;
        this.titleTextView = titleTextView;
    }

    // Obfuscation state, mixed on every call; its parity selects branches that always throw.
    private static int modCounter = 0;
    private static int modSeed = 1;


    /**
     * Public entry point that returns a fully populated binding from inflateInternal. Because the
     * layout is inflated without a parent, the caller must attach getRoot to a window or container
     * itself.
     */
    public static FullScreenBinding inflate(LayoutInflater inflater) {
        int i = modSeed + 39;
        modCounter = i % 128;
        int i2 = i % 2;
        FullScreenBinding binding = inflateInternal(inflater);
        if (i2 != 0) {
            int i3 = 27 / 0;
        }
        return binding;
    }

    /**
     * Performs the inflation and the binding. The counter updates before and after the inflation
     * do not change which binding is returned.
     */
    private static FullScreenBinding inflateInternal(LayoutInflater inflater) {
        int i = modSeed;
        modCounter = ((i | 37) + (i & 37)) % 128;
        // Passing a null parent with attachToRoot false creates the hierarchy detached, so the
        // root's layout parameters are not resolved against any parent. The value returned is the
        // layout root itself.
        View root = inflater.inflate(R.layout.activity_full_screen, null, false);
        FullScreenBinding binding = bind(root);
        int i2 = modSeed;
        modCounter = Z_2.z((i2 | 98) << 1, i2 ^ 98, 1, 128);
        return binding;
    }

    /**
     * Each lookup sits inside the success branch of the one before it, so a binding is built only
     * when all twelve child lookups return a view. Any null result falls through to the shared
     * error path at the end.
     */
    private static FullScreenBinding bind(View rootView) {
        int i = modCounter;
        int i1 = ((i | 99) << 1) - (i ^ 99);
        modSeed = i1 % 128;
        if (i1 % 2 == 0) {
            ImageView closeButtonImageView = (ImageView) ViewFinder.findChildViewById(R.id.jallelor__closeButtonImageView, rootView);
            throw null;
        }
        // Holds the id of the most recent lookup, so when the chain falls through it names the
        // first missing view in this order. For example, if both header and hovalView are absent,
        // the header's id is reported, because the hovalView lookup is never reached.
        int id;
        ImageView closeButtonImageView;
        if ((closeButtonImageView = (ImageView) ViewFinder.findChildViewById(id = R.id.jallelor__closeButtonImageView, rootView)) != null) {
            // The root is cast to FrameLayout only after the first lookup succeeds. A root of
            // another class throws ClassCastException here instead of reaching the missing-view
            // message.
            FrameLayout rootFrame = (FrameLayout) rootView;
            LinearLayout header;
            if ((header = (LinearLayout) ViewFinder.findChildViewById(id = R.id.jallelor__header, rootView)) != null) {
                int i2 = modCounter;
                int i3 = ((i2 | 85) << 1) - (i2 ^ 85);
                modSeed = i3 % 128;
                int i4 = i3 % 2;
                // The id is assigned before the lookup, so a null header container below leaves
                // this id in place for the error message.
                id = R.id.jallelor_header_container;
                if (i4 == 0) {
                    FrameLayout headerContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                    throw null;
                }
                FrameLayout headerContainer;
                if ((headerContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView)) != null) {
                    int i5 = modCounter;
                    int i6 = i5 & 107;
                    int i7 = -(-(i5 ^ 107 | i6));
                    int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                    modSeed = i8 % 128;
                    int i9 = i8 % 2;
                    id = R.id.jallelor__hovalView;
                    if (i9 == 0) {
                        HovalView hovalView = (HovalView) ViewFinder.findChildViewById(id, rootView);
                        throw null;
                    }
                    HovalView hovalView;
                    if ((hovalView = (HovalView) ViewFinder.findChildViewById(id, rootView)) != null) {
                        ImageView imageHistogramPreView;
                        // The id is assigned inside the condition, so it already names this view
                        // when the null check fails.
                        if ((imageHistogramPreView = (ImageView) ViewFinder.findChildViewById(id = R.id.jallelor__imageHistogramPreView, rootView)) != null) {
                            int i10 = modSeed;
                            int i11 = i10 & 29;
                            modCounter = (i11 + (i10 ^ 29 | i11)) % 128;
                            JallelorLogoView jallelorLogo;
                            // Each cast must match the class declared in the layout. A view that
                            // has the right id but another class throws ClassCastException rather
                            // than taking the missing-view path.
                            if ((jallelorLogo = (JallelorLogoView) ViewFinder
                                    .findChildViewById(id = R.id.jallelor__jallelorLogoImageView, rootView)) != null) {
                                int i12 = modCounter;
                                int i13 = i12 & 25;
                                int i14 = i12 ^ 25 | i13;
                                modSeed = ((i13 ^ i14) + ((i14 & i13) << 1)) % 128;
                                LivenessDebugOverlay livenessDebugOverlay;
                                if ((livenessDebugOverlay = (LivenessDebugOverlay) ViewFinder
                                        .findChildViewById(id = R.id.jallelor__liveness_debug_overlay, rootView)) != null) {
                                    int i15 = modCounter;
                                    int i16 = i15 & 57;
                                    modSeed = (((i15 | 57) & ~i16) + (i16 << 1)) % 128;
                                    ImageView logoImageView;
                                    if ((logoImageView = (ImageView) ViewFinder
                                            .findChildViewById(id = R.id.jallelor__logoImageView, rootView)) != null) {
                                        int i17 = modSeed;
                                        modCounter = ((i17 ^ 87) + ((i17 & 87) << 1)) % 128;
                                        TextView promptTextView;
                                        if ((promptTextView = (TextView) ViewFinder
                                                .findChildViewById(id = R.id.jallelor__promptTextView, rootView)) != null) {
                                            int i18 = modCounter;
                                            int i19 = i18 & 101;
                                            modSeed = (i19 + (i18 ^ 101 | i19)) % 128;
                                            RendererView rendererView;
                                            if ((rendererView = (RendererView) ViewFinder
                                                    .findChildViewById(id = R.id.jallelor__rendererView, rootView)) != null) {
                                                int i20 = modSeed;
                                                int i21 = i20 & 83;
                                                int i22 = ((i20 ^ 83 | i21) << 1) - ((i20 | 83) & ~i21);
                                                modCounter = i22 % 128;
                                                int i23 = i22 % 2;
                                                // The id is set ahead of the lookup, so a null debug
                                                // text view is reported by this id.
                                                id = R.id.jallelor__textViewDebug;
                                                AppCompatTextView textViewDebug;
                                                if (i23 != 0) {
                                                    textViewDebug = (AppCompatTextView) ViewFinder
                                                            .findChildViewById(id, rootView);
                                                    int i24 = 60 / 0;
                                                } else {
                                                    textViewDebug = (AppCompatTextView) ViewFinder
                                                            .findChildViewById(id, rootView);
                                                }
                                                // A null here skips every remaining lookup and goes
                                                // to the error path, which names the debug text
                                                // view.
                                                if (textViewDebug != null) {
                                                    int i25 = modCounter;
                                                    int i26 = (i25 ^ 1) + ((i25 & 1) << 1);
                                                    modSeed = i26 % 128;
                                                    int i27 = i26 % 2;
                                                    id = R.id.jallelor__titleTextView;
                                                    if (i27 == 0) {
                                                        AppCompatTextView titleTextView = (AppCompatTextView) ViewFinder
                                                                .findChildViewById(id, rootView);
                                                        throw null;
                                                    }
                                                    AppCompatTextView titleTextView;
                                                    if ((titleTextView = (AppCompatTextView) ViewFinder
                                                            .findChildViewById(id, rootView)) != null) {
                                                        // rootFrame fills both the root argument and the
                                                        // contentFrame argument, so contentFrame refers to
                                                        // the root view rather than to a separate child.
                                                        FullScreenBinding binding = new FullScreenBinding(rootFrame, closeButtonImageView, rootFrame, header,
                                                                headerContainer, hovalView, imageHistogramPreView, jallelorLogo,
                                                                livenessDebugOverlay, logoImageView,
                                                                promptTextView, rendererView, textViewDebug,
                                                                titleTextView);
                                                        int i28 = modCounter;
                                                        modSeed = ((i28 & 35) + (i28 | 35)) % 128;
                                                        return binding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view was not found. getResourceName gives the full
        // "package:type/entry" form, so the message names the exact id entry, for example an
        // "id/jallelor__header" entry when the header is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException when the id has no entry, and in that
        // case it replaces this NullPointerException. Otherwise concat appends the resolved name
        // to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the FrameLayout stored at construction, which is the same object bind received as
     * its root View.
     */
    public final FrameLayout getRootFrame() {
        int i = modSeed;
        FrameLayout frameLayout = this.rootFrame;
        int i2 = i ^ 19;
        int i3 = ((i & 19) | i2) << 1;
        int i4 = -i2;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        modCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return frameLayout;
    }

    /**
     * Meets the ViewBindingHolder contract by returning the root frame from getRootFrame, typed as
     * View, so generic code can attach it without knowing this class.
     */
    @Override
    public final View getRoot() {
        int i = modCounter;
        // The value computed by MathUtils.combineMod only updates modSeed. The returned view comes
        // entirely from getRootFrame.
        modSeed = MathUtils.combineMod(i & 78, i | 78, 1, 128);
        FrameLayout rootFrame = getRootFrame();
        int i1 = modCounter;
        int i2 = i1 ^ 103;
        int i3 = ((i1 & 103) | i2) << 1;
        int i4 = -i2;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        modSeed = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return rootFrame;
    }
}
