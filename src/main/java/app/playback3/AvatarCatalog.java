/*
 * Builds fixed avatar data once, when the class is first initialized, and answers colour lookups
 * by avatar id. The static block sets three constants in order: four labelled id groups that
 * together cover ids 1 to 84 once each, a style value built from the number 19, and a map from
 * each of those ids to the drawable constant whose name ends in the same number. paletteFor reads
 * none of these fields. It picks a switch case by id and builds a new primary and secondary colour
 * pair from two long literals. Ids outside 1 to 84 still get colours, from the default case.
 */
package app.playback3;

import app.sync3.ValueSupplier;
import app.tv.lists.ListUtils2;
import app.tv.lists.MapUtils;
import com.primehub.tv.R;
import graphics.BrushFactory;
import graphics.ColorConstants;
import io.sentry.config.a_2;
import core.Pair3;
import core.Tags;

import java.util.List;

/**
 * Declared abstract and holding only static members, so it cannot be created with new and is used
 * through the class name alone.
 */
public abstract class AvatarCatalog {
    /**
     * Each element is a Pair3 of a label string and a list of integer ids, and the list is raw, so
     * readers cast both parts. Each label holds 21 ids: six from 1 to 24 (1–6, 7–12, 13–18, 19–24)
     * followed by fifteen from 25 to 84 (25–39, 40–54, 55–69, 70–84). The four groups therefore
     * split 1 to 84 with no id repeated. An id added here also needs an entry in avatarDrawables
     * and a case in paletteFor, or it gets no drawable and the default colours.
     */
    public static final List categories;
    /**
     * Built once during class initialization by wrapping 19 in a ValueSupplier and passing it to
     * a_2.K; every reader of this field sees that same reference.
     */
    public static final Tags defaultStyle;
    /**
     * Typed as Object, so callers must cast it before looking up an id. Its keys are exactly 1 to
     * 84, the same set as the category lists, and id n maps to avatar_n; for example, id 42 maps
     * to avatar_42. An id such as 85 has no entry here, even though paletteFor still returns
     * default colours for it.
     */
    public static final Object avatarDrawables;

    static {
        // 1. Categorias
        categories = ListUtils2.listOf(new Pair3[]{
                new Pair3("Animais", ListUtils2.listOf(1, 2, 3, 4, 5, 6, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39)),
                new Pair3("Personagens", ListUtils2.listOf(7, 8, 9, 10, 11, 12, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54)),
                new Pair3("Mídia", ListUtils2.listOf(13, 14, 15, 16, 17, 18, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69)),
                new Pair3("Natureza", ListUtils2.listOf(19, 20, 21, 22, 23, 24, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84))
        });

        // 2. Estilo padrão
        defaultStyle = a_2.K(new ValueSupplier(19));
        // 3. Mapeamento ID → recurso
        Object obj = MapUtils.mapOf(new Pair3(1, R.drawable.avatar_1), new Pair3(2, R.drawable.avatar_2), new Pair3(3, R.drawable.avatar_3), new Pair3(4, R.drawable.avatar_4), new Pair3(5, R.drawable.avatar_5), new Pair3(6, R.drawable.avatar_6),
                new Pair3(7, R.drawable.avatar_7), new Pair3(8, R.drawable.avatar_8), new Pair3(9, R.drawable.avatar_9), new Pair3(10, R.drawable.avatar_10), new Pair3(11, R.drawable.avatar_11), new Pair3(12, R.drawable.avatar_12),
                new Pair3(13, R.drawable.avatar_13), new Pair3(14, R.drawable.avatar_14), new Pair3(15, R.drawable.avatar_15), new Pair3(16, R.drawable.avatar_16), new Pair3(17, R.drawable.avatar_17), new Pair3(18, R.drawable.avatar_18),
                new Pair3(19, R.drawable.avatar_19), new Pair3(20, R.drawable.avatar_20), new Pair3(21, R.drawable.avatar_21), new Pair3(22, R.drawable.avatar_22), new Pair3(23, R.drawable.avatar_23), new Pair3(24, R.drawable.avatar_24),
                new Pair3(25, R.drawable.avatar_25), new Pair3(26, R.drawable.avatar_26), new Pair3(27, R.drawable.avatar_27), new Pair3(28, R.drawable.avatar_28), new Pair3(29, R.drawable.avatar_29), new Pair3(30, R.drawable.avatar_30),
                new Pair3(31, R.drawable.avatar_31), new Pair3(32, R.drawable.avatar_32), new Pair3(33, R.drawable.avatar_33), new Pair3(34, R.drawable.avatar_34), new Pair3(35, R.drawable.avatar_35), new Pair3(36, R.drawable.avatar_36),
                new Pair3(37, R.drawable.avatar_37), new Pair3(38, R.drawable.avatar_38), new Pair3(39, R.drawable.avatar_39), new Pair3(40, R.drawable.avatar_40), new Pair3(41, R.drawable.avatar_41), new Pair3(42, R.drawable.avatar_42),
                new Pair3(43, R.drawable.avatar_43), new Pair3(44, R.drawable.avatar_44), new Pair3(45, R.drawable.avatar_45), new Pair3(46, R.drawable.avatar_46), new Pair3(47, R.drawable.avatar_47), new Pair3(48, R.drawable.avatar_48),
                new Pair3(49, R.drawable.avatar_49), new Pair3(50, R.drawable.avatar_50), new Pair3(51, R.drawable.avatar_51), new Pair3(52, R.drawable.avatar_52), new Pair3(53, R.drawable.avatar_53), new Pair3(54, R.drawable.avatar_54),
                new Pair3(55, R.drawable.avatar_55), new Pair3(56, R.drawable.avatar_56), new Pair3(57, R.drawable.avatar_57), new Pair3(58, R.drawable.avatar_58), new Pair3(59, R.drawable.avatar_59), new Pair3(60, R.drawable.avatar_60),
                new Pair3(61, R.drawable.avatar_61), new Pair3(62, R.drawable.avatar_62), new Pair3(63, R.drawable.avatar_63), new Pair3(64, R.drawable.avatar_64), new Pair3(65, R.drawable.avatar_65), new Pair3(66, R.drawable.avatar_66),
                new Pair3(67, R.drawable.avatar_67), new Pair3(68, R.drawable.avatar_68), new Pair3(69, R.drawable.avatar_69), new Pair3(70, R.drawable.avatar_70), new Pair3(71, R.drawable.avatar_71), new Pair3(72, R.drawable.avatar_72),
                new Pair3(73, R.drawable.avatar_73), new Pair3(74, R.drawable.avatar_74), new Pair3(75, R.drawable.avatar_75), new Pair3(76, R.drawable.avatar_76), new Pair3(77, R.drawable.avatar_77), new Pair3(78, R.drawable.avatar_78),
                new Pair3(79, R.drawable.avatar_79), new Pair3(80, R.drawable.avatar_80), new Pair3(81, R.drawable.avatar_81), new Pair3(82, R.drawable.avatar_82), new Pair3(83, R.drawable.avatar_83), new Pair3(84, R.drawable.avatar_84)
        );

        // Each static final field must be assigned exactly once in the initializer. The map passes
        // through the local obj before this single assignment, the last of the three in the block,
        // and nothing else writes the field.
        avatarDrawables = obj;
    }

    /**
     * Par de cores (primária, secundária) por ID de avatar.
     */
    public static Pair3 paletteFor(int avatarId) {

        // Chooses a branch by exact id match: ids 1 to 84 each have their own case, and any other
        // value, such as 0, a negative id or 85, reaches default. Each branch creates two new
        // ColorConstants and a new Pair3, so two calls for the same id return distinct objects and
        // no result is cached.
        switch (avatarId) {

            // No other case returns this pair, but its primary literal is also the primary of
            // cases 31 and 50, so the primary colour alone does not tell avatar 1 apart from them.
            case 1: {
                // Held as a long because the literal, 4280948736, is above the int maximum of
                // 2147483647 and could not be written as a plain int literal; every literal in
                // this switch is above that limit.
                long primaryArgb = 4280948736L;  /* PRIMARY */
                // The long goes through BrushFactory.color, and the result is wrapped in a new
                // ColorConstants; each branch repeats these same two steps for both colours.
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                // Built the same way as the primary, in a second, independent ColorConstants, so
                // the two components never share an instance.
                long secondaryArgb = 4282197256L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                // The primary is the first component and the secondary the second; callers that
                // read the pair by position rely on this order, and each branch keeps it.
                return new Pair3(PRIMARY, SECONDARY);
            }
            // No other case returns this pair; its primary literal is shared with cases 29, 39, 43
            // and 65, which all use a different secondary.
            case 2: {
                long primaryArgb = 4279899400L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281147408L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal of this pair appears in any other branch.
            case 3: {
                long primaryArgb = 4280947712L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281999368L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Both literals here are used only by avatar 4.
            case 4: {
                long primaryArgb = 4279900176L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952088L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Shares its primary with cases 34, 53, 66 and 71. Only the secondary, ending in 861
            // rather than 864, separates avatar 5 from them.
            case 5: {
                long primaryArgb = 4278850848L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575861L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Both literals are unique to this case within the switch.
            case 6: {
                long primaryArgb = 4279245328L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279904794L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal recurs elsewhere in the switch.
            case 7: {
                long primaryArgb = 4279898160L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949317L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // The primary 4278852112 differs from the 4278852104 of cases 19, 28, 76, 80 and 84 by
            // 8, and no other case returns this pair.
            case 8: {
                long primaryArgb = 4278852112L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279577112L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal of this pair is used by any other id.
            case 9: {
                long primaryArgb = 4279769130L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280624448L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Shares its primary with cases 27, 54 and 57, but the secondary 4282001424 differs
            // from their 4282000656, so the pairs are not equal.
            case 10: {
                long primaryArgb = 4280949256L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282001424L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 32, 55, 61 and 63 return the same two literals. Each case holds its own
            // copies, so changing this one affects only avatar 11. The default branch reuses this
            // primary with another secondary.
            case 11: {
                long primaryArgb = 4279900698L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952872L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Returns the same two literals as case 79; editing only one of them makes ids 12 and
            // 79 diverge.
            case 12: {
                long primaryArgb = 4278848032L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279571770L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 46, 64 and 74 repeat this exact pair in their own branches, so ids from three
            // categories share these colours.
            case 13: {
                long primaryArgb = 4280945176L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281995301L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Returns the same pair as case 56. The primary 4279900704 also appears in cases 26,
            // 33, 41, 49 and 62, each group with its own secondary.
            case 14: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280953397L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal appears in another branch.
            case 15: {
                long primaryArgb = 4279242784L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279900725L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Unique pair. Its primary, 4279896608, is close to the 4279896613 of case 60 and the
            // 4279896584 of cases 20 and 68, but not equal to either.
            case 16: {
                long primaryArgb = 4279896608L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280948021L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Case 59 returns these same two literals.
            case 17: {
                long primaryArgb = 4280950784L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282003464L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Both literals are used only here; the primary 4280945152 differs from case 13's
            // 4280945176.
            case 18: {
                long primaryArgb = 4280945152L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281996552L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 76 and 84 return the same pair. Cases 28 and 80 share only the primary, with a
            // secondary that ends in 109 instead of 106.
            case 19: {
                long primaryArgb = 4278852104L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279577106L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Returns the same pair as case 68.
            case 20: {
                long primaryArgb = 4279896584L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280947984L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Shares its primary with cases 36, 44, 58 and 70; its secondary ends in 306 where
            // theirs ends in 304, so this pair is unique.
            case 21: {
                long primaryArgb = 4279898149L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949306L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal appears in any other case.
            case 22: {
                long primaryArgb = 4278721048L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279249448L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 37, 67 and 77 hold the same two literals, so four ids across three categories
            // share these colours.
            case 23: {
                long primaryArgb = 4278850832L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575834L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // The pair is unique; its primary, 4280950792, is 8 above the 4280950784 of cases 17
            // and 59.
            case 24: {
                long primaryArgb = 4280950792L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282003472L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // First id after the six-id block of its category in the category lists; returns the
            // same pair as case 40.
            case 25: {
                long primaryArgb = 4279898120L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949264L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same two literals as case 41; the primary is also shared with cases 14, 33, 49, 56
            // and 62.
            case 26: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952117L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 54 and 57. Case 10 uses the same primary with another secondary.
            case 27: {
                long primaryArgb = 4280949256L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282000656L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Returns the same pair as case 80. Cases 19, 76 and 84 share the primary but differ
            // in the secondary.
            case 28: {
                long primaryArgb = 4278852104L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279577109L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 39, 43 and 65 repeat this exact pair. Case 2 shares only the primary.
            case 29: {
                long primaryArgb = 4279899400L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280950800L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 45 and 47 hold identical literals.
            case 30: {
                long primaryArgb = 4280949248L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282001416L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 50. Case 1 uses this primary with a different secondary.
            case 31: {
                long primaryArgb = 4280948736L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282000648L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // One of five cases, with 11, 55, 61 and 63, that return this exact pair.
            case 32: {
                long primaryArgb = 4279900698L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952872L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 49 and 62 return the same pair. The primary alone also occurs in cases 14, 26,
            // 41 and 56.
            case 33: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952112L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 53, 66 and 71 return identical literals; case 5 shares only the primary.
            case 34: {
                long primaryArgb = 4278850848L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575864L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal is used by another case.
            case 35: {
                long primaryArgb = 4279896600L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280948008L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // The same pair is returned by cases 44, 58 and 70; case 21 has this primary but a
            // secondary ending in 306.
            case 36: {
                long primaryArgb = 4279898149L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949304L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Duplicate of case 23's pair, also used by cases 67 and 77.
            case 37: {
                long primaryArgb = 4278850832L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575834L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Both literals appear only here; the primary 4279899408 is 8 above the 4279899400 of
            // cases 2, 29, 39, 43 and 65.
            case 38: {
                long primaryArgb = 4279899408L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280950808L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Last id of its category in the category lists; same pair as cases 29, 43 and 65.
            case 39: {
                long primaryArgb = 4279899400L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280950800L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Duplicate of case 25's two literals.
            case 40: {
                long primaryArgb = 4279898120L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949264L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Duplicate of case 26's two literals.
            case 41: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952117L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Cases 72 and 75 return the same pair.
            case 42: {
                long primaryArgb = 4280946720L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281997360L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Another copy of the pair held by cases 29, 39 and 65.
            case 43: {
                long primaryArgb = 4279899400L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280950800L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same literals as cases 36, 58 and 70.
            case 44: {
                long primaryArgb = 4279898149L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949304L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // One of three cases, with 30 and 47, that return this pair.
            case 45: {
                long primaryArgb = 4280949248L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282001416L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 13, 64 and 74.
            case 46: {
                long primaryArgb = 4280945176L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281995301L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Matches cases 30 and 45 exactly.
            case 47: {
                long primaryArgb = 4280949248L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282001416L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Returns the same two literals as case 81.
            case 48: {
                long primaryArgb = 4279900712L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952120L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 33 and 62.
            case 49: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952112L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 31.
            case 50: {
                long primaryArgb = 4280948736L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282000648L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Case 69 returns the same pair.
            case 51: {
                long primaryArgb = 4280945162L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281996565L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same two literals as case 82.
            case 52: {
                long primaryArgb = 4279898144L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280948784L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Copy of the pair used by cases 34, 66 and 71.
            case 53: {
                long primaryArgb = 4278850848L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575864L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Last id of its category in the category lists; same literals as cases 27 and 57.
            case 54: {
                long primaryArgb = 4280949256L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282000656L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 11, 32, 61 and 63.
            case 55: {
                long primaryArgb = 4279900698L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952872L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 14, not as cases 33, 49 and 62, whose secondary ends in 112 rather
            // than 397.
            case 56: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280953397L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 27 and 54.
            case 57: {
                long primaryArgb = 4280949256L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282000656L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 36, 44 and 70.
            case 58: {
                long primaryArgb = 4279898149L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949304L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 17.
            case 59: {
                long primaryArgb = 4280950784L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4282003464L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Unique pair; the primary ends in 613, unlike the 608 of case 16 and the 584 of cases
            // 20 and 68.
            case 60: {
                long primaryArgb = 4279896613L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280948024L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 11, 32, 55 and 63.
            case 61: {
                long primaryArgb = 4279900698L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952872L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 33 and 49.
            case 62: {
                long primaryArgb = 4279900704L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952112L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // The fifth copy of this pair, with cases 11, 32, 55 and 61.
            case 63: {
                long primaryArgb = 4279900698L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952872L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 13, 46 and 74.
            case 64: {
                long primaryArgb = 4280945176L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281995301L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 29, 39 and 43.
            case 65: {
                long primaryArgb = 4279899400L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280950800L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 34, 53 and 71.
            case 66: {
                long primaryArgb = 4278850848L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575864L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 23, 37 and 77.
            case 67: {
                long primaryArgb = 4278850832L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575834L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 20.
            case 68: {
                long primaryArgb = 4279896584L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280947984L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Last id of its category in the category lists; same pair as case 51.
            case 69: {
                long primaryArgb = 4280945162L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281996565L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // First id of its category's second block; same pair as cases 36, 44 and 58.
            case 70: {
                long primaryArgb = 4279898149L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280949304L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Fourth case, with 34, 53 and 66, to hold these literals.
            case 71: {
                long primaryArgb = 4278850848L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575864L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 42 and 75.
            case 72: {
                long primaryArgb = 4280946720L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281997360L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Neither literal appears elsewhere; the primary 4280945168 lies between case 18's
            // 4280945152 and case 13's 4280945176.
            case 73: {
                long primaryArgb = 4280945168L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281996568L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 13, 46 and 64.
            case 74: {
                long primaryArgb = 4280945176L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281995301L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 42 and 72.
            case 75: {
                long primaryArgb = 4280946720L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281997360L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 19 and 84.
            case 76: {
                long primaryArgb = 4278852104L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279577106L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as cases 23, 37 and 67.
            case 77: {
                long primaryArgb = 4278850832L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279575834L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Returns the same two literals as case 83, and no others.
            case 78: {
                long primaryArgb = 4280946696L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281997840L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 12.
            case 79: {
                long primaryArgb = 4278848032L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279571770L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 28.
            case 80: {
                long primaryArgb = 4278852104L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279577109L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 48.
            case 81: {
                long primaryArgb = 4279900712L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280952120L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 52.
            case 82: {
                long primaryArgb = 4279898144L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4280948784L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Same pair as case 78.
            case 83: {
                long primaryArgb = 4280946696L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281997840L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Highest id with its own case, and the last key in avatarDrawables; same pair as
            // cases 19 and 76.
            case 84: {
                long primaryArgb = 4278852104L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4279577106L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
            // Reached by any id without its own case; for example, paletteFor(0), paletteFor(-3)
            // and paletteFor(85) all return this pair. Its primary is the literal used by cases
            // 11, 32, 55, 61 and 63, but no numbered case uses its secondary. Those avatars and an
            // unmatched id therefore differ only in the second colour, and a caller cannot tell
            // from the result whether the id was known.
            default: {
                long primaryArgb = 4279900698L;  /* PRIMARY */
                ColorConstants PRIMARY = new ColorConstants(BrushFactory.color(primaryArgb));


                long secondaryArgb = 4281150765L;  /* SECONDARY */
                ColorConstants SECONDARY = new ColorConstants(BrushFactory.color(secondaryArgb));

                return new Pair3(PRIMARY, SECONDARY);
            }
        }
    }
}
