package androidx.navigation.common;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int action = 0x7f030000;

        public static final int argType = 0x7f030037;

        public static final int destination = 0x7f030162;

        public static final int enterAnim = 0x7f030198;

        public static final int exitAnim = 0x7f0301a3;

        public static final int launchSingleTop = 0x7f030252;

        public static final int mimeType = 0x7f0302f0;

        public static final int nullable = 0x7f03032d;

        public static final int popEnterAnim = 0x7f030356;

        public static final int popExitAnim = 0x7f030357;

        public static final int popUpTo = 0x7f030358;

        public static final int popUpToInclusive = 0x7f030359;

        public static final int popUpToSaveState = 0x7f03035a;

        public static final int restoreState = 0x7f030374;

        public static final int route = 0x7f030379;

        public static final int startDestination = 0x7f0303b4;

        public static final int uri = 0x7f030482;

        private attr() {
        }
    }

    public static final class styleable {

        public static final int NavAction_android_id = 0x00000000;

        public static final int NavAction_destination = 0x00000001;

        public static final int NavAction_enterAnim = 0x00000002;

        public static final int NavAction_exitAnim = 0x00000003;

        public static final int NavAction_launchSingleTop = 0x00000004;

        public static final int NavAction_popEnterAnim = 0x00000005;

        public static final int NavAction_popExitAnim = 0x00000006;

        public static final int NavAction_popUpTo = 0x00000007;

        public static final int NavAction_popUpToInclusive = 0x00000008;

        public static final int NavAction_popUpToSaveState = 0x00000009;

        public static final int NavAction_restoreState = 0x0000000a;

        public static final int NavArgument_android_defaultValue = 0x00000001;

        public static final int NavArgument_android_name = 0x00000000;

        public static final int NavArgument_argType = 0x00000002;

        public static final int NavArgument_nullable = 0x00000003;

        public static final int NavDeepLink_action = 0x00000001;

        public static final int NavDeepLink_android_autoVerify = 0x00000000;

        public static final int NavDeepLink_mimeType = 0x00000002;

        public static final int NavDeepLink_uri = 0x00000003;

        public static final int NavGraphNavigator_startDestination = 0x00000000;

        public static final int Navigator_android_id = 0x00000001;

        public static final int Navigator_android_label = 0x00000000;

        public static final int Navigator_route = 0x00000002;

        public static final int[] NavAction = {
                0x010100d0,
                0x7f030162,
                0x7f030198,
                0x7f0301a3,
                0x7f030252,
                0x7f030356,
                0x7f030357,
                0x7f030358,
                0x7f030359,
                0x7f03035a,
                0x7f030374
        };

        public static final int[] NavArgument = {
                0x01010003,
                0x010101ed,
                0x7f030037,
                0x7f03032d
        };

        public static final int[] NavDeepLink = {
                0x010104ee,
                0x7f030000,
                0x7f0302f0,
                0x7f030482
        };

        public static final int[] NavGraphNavigator = {
                0x7f0303b4
        };

        public static final int[] Navigator = {
                0x01010001,
                0x010100d0,
                0x7f030379
        };

        private styleable() {
        }
    }
}
