/*
 * Holds named int constants in two nested groups, one for string entries and one for boolean
 * entries, for other code to reference by name. Every member is static and final, and no methods
 * are declared. All but two values are constants written in their declarations;
 * chroma_format_default and time_stretching_default are blank finals assigned in static
 * initializers, which changes how other classes bind to them.
 */
package com.dorritro.res;

/**
 * Final, with only nested classes, so its members are reached as AppResources.StringResources.x or
 * AppResources.BoolResources.x.
 */
public final class AppResources {
    /**
     * Values rise with declaration order but skip numbers between some entries, for example from
     * 2131689502 to 2131689511 and from 2131689521 to 2131689678, so neighbours do not always
     * differ by one.
     */
    public final static class StringResources {
        /**
         * Constants from here through abc_toolbar_collapse_description run in steps of one, from
         * 2131689472 to 2131689502.
         */
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_home_description_format = 2131689473;
        public static final int abc_action_bar_home_subtitle_description_format = 2131689474;
        public static final int abc_action_bar_up_description = 2131689475;
        public static final int abc_action_menu_overflow_description = 2131689476;
        public static final int abc_action_mode_done = 2131689477;
        public static final int abc_activity_chooser_view_see_all = 2131689478;
        public static final int abc_activitychooserview_choose_application = 2131689479;
        public static final int abc_capital_off = 2131689480;
        public static final int abc_capital_on = 2131689481;
        public static final int abc_font_family_body_1_material = 2131689482;
        public static final int abc_font_family_body_2_material = 2131689483;
        public static final int abc_font_family_button_material = 2131689484;
        public static final int abc_font_family_caption_material = 2131689485;
        public static final int abc_font_family_display_1_material = 2131689486;
        public static final int abc_font_family_display_2_material = 2131689487;
        public static final int abc_font_family_display_3_material = 2131689488;
        public static final int abc_font_family_display_4_material = 2131689489;
        public static final int abc_font_family_headline_material = 2131689490;
        public static final int abc_font_family_menu_material = 2131689491;
        public static final int abc_font_family_subhead_material = 2131689492;
        public static final int abc_font_family_title_material = 2131689493;
        public static final int abc_search_hint = 2131689494;
        public static final int abc_searchview_description_clear = 2131689495;
        public static final int abc_searchview_description_query = 2131689496;
        public static final int abc_searchview_description_search = 2131689497;
        public static final int abc_searchview_description_submit = 2131689498;
        public static final int abc_searchview_description_voice = 2131689499;
        public static final int abc_shareactionprovider_share_with = 2131689500;
        public static final int abc_shareactionprovider_share_with_application = 2131689501;
        public static final int abc_toolbar_collapse_description = 2131689502;
        public static final int app_name = 2131689511;
        public static final int appbar_scrolling_view_behavior = 2131689513;
        public static final int bottom_sheet_behavior = 2131689517;
        public static final int character_counter_pattern = 2131689519;
        /**
         * Declared without a value and set in the static block below. Because this is not a
         * constant expression, other classes read it at run time once StringResources is
         * initialised instead of copying it in at compile time, and it cannot serve as a switch
         * case label.
         */
        public static final int chroma_format_default;
        /**
         * Entries from here through lb_time_separator are consecutive, from 2131689678 to
         * 2131689725.
         */
        public static final int lb_control_display_fast_forward_multiplier = 2131689678;
        public static final int lb_control_display_rewind_multiplier = 2131689679;
        public static final int lb_date_separator = 2131689680;
        public static final int lb_guidedaction_continue_title = 2131689681;
        public static final int lb_guidedaction_finish_title = 2131689682;
        public static final int lb_guidedactions_item_disabled_chevron_alpha = 2131689683;
        public static final int lb_guidedactions_item_disabled_description_text_alpha = 2131689684;
        public static final int lb_guidedactions_item_disabled_text_alpha = 2131689685;
        public static final int lb_guidedactions_item_enabled_chevron_alpha = 2131689686;
        public static final int lb_guidedactions_item_unselected_description_text_alpha = 2131689687;
        public static final int lb_guidedactions_item_unselected_text_alpha = 2131689688;
        public static final int lb_guidedactions_width_weight = 2131689689;
        public static final int lb_guidedactions_width_weight_two_panels = 2131689690;
        public static final int lb_guidedbuttonactions_width_weight = 2131689691;
        public static final int lb_guidedstep_height_weight = 2131689692;
        public static final int lb_guidedstep_height_weight_translucent = 2131689693;
        public static final int lb_guidedstep_keyline = 2131689694;
        public static final int lb_navigation_menu_contentDescription = 2131689695;
        public static final int lb_onboarding_accessibility_next = 2131689696;
        public static final int lb_onboarding_get_started = 2131689697;
        public static final int lb_playback_controls_closed_captioning_disable = 2131689698;
        public static final int lb_playback_controls_closed_captioning_enable = 2131689699;
        public static final int lb_playback_controls_fast_forward = 2131689700;
        public static final int lb_playback_controls_fast_forward_multiplier = 2131689701;
        public static final int lb_playback_controls_high_quality_disable = 2131689702;
        public static final int lb_playback_controls_high_quality_enable = 2131689703;
        public static final int lb_playback_controls_more_actions = 2131689704;
        public static final int lb_playback_controls_pause = 2131689705;
        public static final int lb_playback_controls_picture_in_picture = 2131689706;
        public static final int lb_playback_controls_play = 2131689707;
        public static final int lb_playback_controls_repeat_all = 2131689708;
        public static final int lb_playback_controls_repeat_none = 2131689709;
        public static final int lb_playback_controls_repeat_one = 2131689710;
        public static final int lb_playback_controls_rewind = 2131689711;
        public static final int lb_playback_controls_rewind_multiplier = 2131689712;
        public static final int lb_playback_controls_shuffle_disable = 2131689713;
        public static final int lb_playback_controls_shuffle_enable = 2131689714;
        public static final int lb_playback_controls_skip_next = 2131689715;
        public static final int lb_playback_controls_skip_previous = 2131689716;
        public static final int lb_playback_controls_thumb_down = 2131689717;
        public static final int lb_playback_controls_thumb_down_outline = 2131689718;
        public static final int lb_playback_controls_thumb_up = 2131689719;
        public static final int lb_playback_controls_thumb_up_outline = 2131689720;
        public static final int lb_search_bar_hint = 2131689721;
        public static final int lb_search_bar_hint_speech = 2131689722;
        public static final int lb_search_bar_hint_with_title = 2131689723;
        public static final int lb_search_bar_hint_with_title_speech = 2131689724;
        public static final int lb_time_separator = 2131689725;
        /**
         * The remaining entries are spaced irregularly, though the five password and path entries
         * from 2131689791 to 2131689795 are consecutive.
         */
        public static final int orb_search_action = 2131689788;
        public static final int password_toggle_content_description = 2131689791;
        public static final int path_password_eye = 2131689792;
        public static final int path_password_eye_mask_strike_through = 2131689793;
        public static final int path_password_eye_mask_visible = 2131689794;
        public static final int path_password_strike_through = 2131689795;
        public static final int search_menu_title = 2131689821;
        public static final int status_bar_notification_info_overflow = 2131689824;
        public static final int v7_preference_off = 2131689833;
        public static final int v7_preference_on = 2131689834;

        static {
            // Runs once, on first initialisation of StringResources, giving chroma_format_default
            // 2131689521, which sits between character_counter_pattern and the lb_ entries in the
            // ordering.
            chroma_format_default = 2131689521;
        }
    }
    /**
     * Same layout as StringResources, for boolean entries; its values run consecutively from
     * 2131034112 to 2131034118 in declaration order, the last one set in the static block.
     */
    public final static class BoolResources {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_allow_stacked_button_bar = 2131034113;
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034115;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034116;
        public static final int list_mode = 2131034117;
        /**
         * Like chroma_format_default, a blank final assigned only in the static initializer, so
         * referencing classes bind to the field rather than to an inlined value.
         */
        public static final int time_stretching_default;

        static {
            // Assigned 2131034118, one past list_mode, which keeps the group's sequence unbroken.
            time_stretching_default = 2131034118;
        }
    }
}
