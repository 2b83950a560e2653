/*
 * Provides thirty shared no-argument Function0 instances, for kinds 0 to 29, whose invoke switches
 * on kind to return an AppActivityTracker, a SparseArray, an ArrayList, a VideoRepository, an
 * AuthRepository, or Unit.INSTANCE for kinds 22, 24 and 27. The three create helpers switch on
 * kind again, but every branch of each one calls the same no-argument constructor. The kind
 * therefore only decides which helper invoke reaches. Apart from the Unit cases, each call builds
 * a new object, and since kind is final a constant always yields the same type.
 */
package app.ui.common;

import android.util.SparseArray;

import auth.AuthRepository;

import app.network.VideoRepository;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared no-argument factory; {@link #kind} selects what {@link #invoke()} produces.
 */
public final class ItemFactory extends Lambda implements Function0 {

    /**
     * The object each constant yields follows from its number alone, not its name; kind 0, for
     * example, yields a new AppActivityTracker.
     */
    public static final ItemFactory API_REPOSITORY = new ItemFactory(0);
    public static final ItemFactory SPARSE_ARRAY_1 = new ItemFactory(1);
    public static final ItemFactory SPARSE_ARRAY_2 = new ItemFactory(2);
    public static final ItemFactory LIST_3 = new ItemFactory(3);
    public static final ItemFactory LIST_4 = new ItemFactory(4);
    public static final ItemFactory LIST_5 = new ItemFactory(5);
    public static final ItemFactory LIST_6 = new ItemFactory(6);
    public static final ItemFactory LIST_7 = new ItemFactory(7);
    public static final ItemFactory ITEM_8 = new ItemFactory(8);
    public static final ItemFactory CHOOSE_VOICE_REPOSITORY = new ItemFactory(9);
    public static final ItemFactory EDIT_TEXT_REPOSITORY = new ItemFactory(10);
    public static final ItemFactory IMAGE_BACKGROUND_REPOSITORY = new ItemFactory(11);
    public static final ItemFactory BG_IMAGE_UPLOAD_REPOSITORY = new ItemFactory(12);
    public static final ItemFactory TEXTURE_REPOSITORY = new ItemFactory(13);
    public static final ItemFactory ITEM_14 = new ItemFactory(14);
    public static final ItemFactory ITEM_15 = new ItemFactory(15);
    public static final ItemFactory ITEM_16 = new ItemFactory(16);
    public static final ItemFactory MAIN_AUTH_REPOSITORY = new ItemFactory(17);
    public static final ItemFactory MATERIAL_REPOSITORY = new ItemFactory(18);
    public static final ItemFactory ACTOR_LIST_REPOSITORY = new ItemFactory(19);
    public static final ItemFactory VOICE_LIST_REPOSITORY = new ItemFactory(20);
    public static final ItemFactory FEEDBACK_AUTH_REPOSITORY = new ItemFactory(21);
    public static final ItemFactory FORGET_PWD_COUNTDOWN_START = new ItemFactory(22);
    public static final ItemFactory FORGET_PWD_AUTH_REPOSITORY = new ItemFactory(23);
    public static final ItemFactory COUNTDOWN_START = new ItemFactory(24);
    public static final ItemFactory LOGIN_AUTH_REPOSITORY = new ItemFactory(25);
    public static final ItemFactory MY_VIDEO_AUTH_REPOSITORY = new ItemFactory(26);
    public static final ItemFactory KIND_27 = new ItemFactory(27);
    public static final ItemFactory REGISTER_AUTH_REPOSITORY = new ItemFactory(28);
    public static final ItemFactory SETTING_AUTH_REPOSITORY = new ItemFactory(29);

    /**
     * Fixed at construction. A value outside 0 to 29 reaches the default branch of invoke and
     * yields an AuthRepository.
     */
    public final int kind;

    public ItemFactory(int kind) {
        // Sets the Kotlin lambda arity to zero, matching Function0 and its no-argument invoke.
        super(0);
        this.kind = kind;
    }

    /**
     * Kinds 0 to 2 give AppActivityTracker or SparseArray, 3 to 7 an ArrayList, and 8 to 16 and 18 to
     * 20 a VideoRepository. Every other kind gives a new AuthRepository.
     */
    @Override
    public final Object invoke() {
        // This is the starting value for the break and fall-through cases. Kinds 22, 24 and 27
        // return Unit.INSTANCE unchanged.
        Object result = Unit.INSTANCE;

        // Kinds 17, 21, 26, 29 and any unlisted value return createAuthRepository directly, while
        // 23, 25 and 28 first store it in result, with the same kind of fresh instance either way.
        switch (this.kind) {
            case 0:
                return new AppActivityTracker();
            case 1:
                return new SparseArray();
            case 2:
                return new SparseArray();
            case 3:
                return createList();
            case 4:
                return createList();
            case 5:
                return createList();
            case 6:
                return createList();
            case 7:
                return createList();
            case 8:
                return createVideoRepository();
            case 9:
                return createVideoRepository();
            case 10:
                return createVideoRepository();
            case 11:
                return createVideoRepository();
            case 12:
                return createVideoRepository();
            case 13:
                return createVideoRepository();
            case 14:
                return createVideoRepository();
            case 15:
                return createVideoRepository();
            case 16:
                return createVideoRepository();
            case 17:
                return createAuthRepository();
            case 18:
                return createVideoRepository();
            case 19:
                return createVideoRepository();
            case 20:
                return createVideoRepository();
            case 21:
                return createAuthRepository();
            case 22:
                // Leaves result untouched, so the final return yields Unit.INSTANCE.
                break;
            // Kind 23 leaves the switch holding a new AuthRepository in result, which the last
            // return hands back.
            case 23:
                result = createAuthRepository();
                break;
            case 25:
                result = createAuthRepository();
                // falls through: returns the new instance
            case 24:
                return result;
            case 26:
                return createAuthRepository();
            case 28:
                result = createAuthRepository();
                // falls through: returns the new instance
            case 27:
                return result;
            default:
                return createAuthRepository();
        }
        // Reached only by kinds 22 and 23, the two cases that end in break.
        return result;
    }

    /**
     * Every branch, including default, calls the no-argument constructor, so any kind gets a new
     * AuthRepository.
     */
    public final AuthRepository createAuthRepository() {
        switch (this.kind) {
            case 17:
                return new AuthRepository();
            case 21:
                return new AuthRepository();
            case 23:
                return new AuthRepository();
            case 25:
                return new AuthRepository();
            case 26:
                return new AuthRepository();
            case 28:
                return new AuthRepository();
            default:
                return new AuthRepository();
        }
    }

    /**
     * Called by invoke only for kinds 3 to 7, where kind 7 takes the default branch. Each branch
     * returns a new empty ArrayList.
     */
    public final ArrayList createList() {
        switch (this.kind) {
            case 3:
                return new ArrayList();
            case 4:
                return new ArrayList();
            case 5:
                return new ArrayList();
            case 6:
                return new ArrayList();
            default:
                return new ArrayList();
        }
    }

    /**
     * Called by invoke for kinds 8 to 16 and 18 to 20, where kind 20 takes the default branch.
     * Each branch returns a new VideoRepository.
     */
    public final VideoRepository createVideoRepository() {
        switch (this.kind) {
            case 8:
                return new VideoRepository();
            case 9:
                return new VideoRepository();
            case 10:
                return new VideoRepository();
            case 11:
                return new VideoRepository();
            case 12:
                return new VideoRepository();
            case 13:
                return new VideoRepository();
            case 14:
                return new VideoRepository();
            case 15:
                return new VideoRepository();
            case 16:
                return new VideoRepository();
            case 18:
                return new VideoRepository();
            case 19:
                return new VideoRepository();
            default:
                return new VideoRepository();
        }
    }
}
