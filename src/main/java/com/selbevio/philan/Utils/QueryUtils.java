/*
 * Supplies shared string constants and two helpers that build a request string by appending the
 * user form number, read through AppController's user-info store, to a base string from AppUtils.
 * Each helper reads the stored number on every call, so the result reflects whatever is stored at
 * that moment. If anything fails, the helper returns an empty string instead of throwing. The
 * constants are public static fields that are not final, so every class reads the same mutable
 * value. Several differently named fields hold the same value, so code that compares only the
 * strings cannot tell those fields apart.
 */
package com.selbevio.philan.Utils;

import android.content.Context;

import com.selbevio.philan.AppController;

public class QueryUtils {

    /**
     * Concatenates the base string with the stored form number and adds no separator, so a base B
     * and a number 1001 give B1001.
     */
    public static String getViewgenealogyURL(Context context) {
        // Starts empty, and the assignment below runs only after the whole concatenation succeeds,
        // so a failure returns an empty string rather than a partial one.
        String paramValue = "";
        try {
            // An empty string is passed as the second argument of the lookup, the fallback for a
            // missing entry.
            paramValue = AppUtils.ViewgenealogyURL()
                    + AppController.getSpUserInfo().getString(
                    SPUtils.USER_FORM_NUMBER, "");
        } catch (Exception e) {
            // The trace is printed and the method returns normally, so callers must check for an
            // empty result rather than catch an exception.
            e.printStackTrace();
        }
        return paramValue;
    }

    /**
     * Same steps as getViewgenealogyURL, starting from AppUtils.ViewBinarygenealogyURL() instead;
     * any change to how the number is appended belongs in both methods.
     */
    public static String getViewBinarygenealogyURL(Context context) {
        String paramValue = "";
        try {
            paramValue = AppUtils.ViewBinarygenealogyURL()
                    + AppController.getSpUserInfo().getString(
                    SPUtils.USER_FORM_NUMBER, "");
        } catch (Exception e) {
            // Swallowed like the other helper, so an empty string is the only sign of failure.
            e.printStackTrace();
        }
        return paramValue;
    }


    /********************************** Payout Start **********************************/
    public static String methodTopupMember = "TopupMember";
    /**
     * Field names do not always match their values; for example, methodNewPayout holds
     * Select_NewRepurchaseIncentive, so search by value when tracing where a string ends up.
     */
    public static String methodNewPayout = "Select_NewRepurchaseIncentive";
    public static String methodNewPayoutDetail = "Select_NewRepurchaseIncentiveDetails";

    public static String methodtoDiamondDownlineTeamDetail = "DiamondDownlineTeamDetail";
    public static String methodtoGoldDownlineTeamDetail = "GoldDownlineTeamDetail";

    public static String methodToDiamondIncomeReport = "DiamondIncomeReport";
    public static String methodToGoldIncomeReport = "GoldIncomeReport";
    public static String methodToMatchingIncomeReport = "MatchingIncomeReport";

    public static String methodMonthlyRepurchasePayout = "MonthlyRepurchasePayout";
    public static String methodMonthlyRepurchaseDetailsPayout = "MonthlyRepurchaseDetailsPayout";

    public static String methodMonthlyIncentiveNewPlan = "MonthlyIncentiveNewPlan";
    public static String methodMonthlyIncentiveDetailReportNewPlan = "MonthlyIncentiveDetailReportNewPlan";
    public static String methodtoAutoGrowthpoolDetails = "AutoGrowthpoolDetails";
    public static String methodtoViewAutoGrowthpoolDetails = "ViewAutoGrowthpoolDetails";

    /**
     * The value's spelling, Summery, is part of the identifier, and anything compared against it
     * must match exactly.
     */
    public static String methodClosingRepurchaseSession = "ClosingRepurchaseSession";
    public static String methodClosingRepurchaseBVSummery = "ClosingRepurchaseBVSummery";

    /**
     * Distinct from methodDashBoardBottomData further down, whose value lacks the New suffix.
     */
    public static String methodDashBoardBottomDataNew = "DashBoardBottomDataNew";
    public static String methodSponsorActivationWeek = "SponsorActivationWeek";
    /********************************** Payout End ***********************************/

    public static String methodTransactionLogin = "TransactionLogin";
    public static String methodtoLoadBillType = "LoadBillType";

    /********************************** Sponsor Start **********************************/
    public static String methodSponsorBonusDetailsNew = "SponsorBonusDetailsNew";
    public static String methodWelcomeLetter = "WelcomeLetter";
    public static String methodNewJoiningFree = "NewJoiningFree";
    public static String methodNewJoiningFreeNew = "NewJoiningFreeNew";
    /**
     * The value drops the underscore that appears in the field name.
     */
    public static String methodtoNewJoining_Paid = "NewJoiningPaid";
    public static String methodToNewJoiningNew2 = "NewJoiningNew2";
    /**
     * Unlike most fields, this one has no method prefix, and its name equals its value.
     */
    public static String NewJoiningFree2022 = "NewJoiningFree2022";
    /********************************** Sponsor End *************************************/


    /********************************** My Lead Start **********************************/
    public static String methodMyBusinessView = "MyBusinessView";
    public static String methodDashBoardBottomData = "DashBoardBottomData";
    /**
     * The field name is generic, but the value is ReadKYCImages, which pairs with UploadKYCImages
     * on the next line.
     */
    public static String methodGetImages = "ReadKYCImages";
    public static String methodUploadImages = "UploadKYCImages";
    public static String methodCheckTopupIDNo = "CheckTopupIDNo";
    /********************************** My Lead End ************************************/

    /********************************* Report Start ************************************/
    public static String methodIncomeDetailData = "IncomeDetailData";
    /********************************** Report End *************************************/

    public static String methodtoSendJoiningOTP = "SendGoogleOTP";
    /**
     * Holds the same value as methodtoSendJoiningOTP and methodToSendOTPOnUpdateProfile, so these
     * three fields give the same string to any code that uses only the value.
     */
    public static String methodtoSendOTP = "SendGoogleOTP";


    /**
     * From here on, many values differ in wording from their field names; for example,
     * methodToGetDashboardDetail holds Dashboard, and methodToGetViewOrdersList holds MyOrders.
     */
    public static String methodToGetDashboardDetail = "Dashboard";
    public static String methodToGetEpinRequestReport = "PinRequestDetailsDateWise";
    public static String methodToGetWalletBalance = "GetAvailableWalletBalance";
    public static String methodToGetProductWalletTransactionDetail = "ProductWalletTransactionDetail";
    public static String methodToGetWalletTransactionReport = "WalletTransactionDetail";
    public static String methodToGetWallet_Request_Status_Report = "WalletRequestReport";
    public static String methodToCheckAppRunningStatus = "CheckAppRunningStatus";
    public static String methodToForgetPasswordUser = "UserForgotPassword";
    public static String methodCheckEPinTransferMember = "CheckEPinTransferMember";
    public static String methodtoPinTransferDetails = "PinTransferDetails";
    public static String methodtoGenerated_IssuedPinDetails = "Generated_IssuedPinDetails";
    public static String methodToGenerated_IssuedPinDetails_BillDetails = "Generated_IssuedPinDetails_BillDetails";
    public static String methodCheckSponsor = "CheckSponsor";
    public static String methodToEPinDetail = "EPinDetail";
    public static String methodToWalletToBankTransferDetail = "WalletToBankTransferDetail";
    public static String methodToRequestEpin = "RequestEPin";
    public static String methodToGetViewOrdersList = "MyOrders";
    public static String methodToBuniessCard = "BuniessCard";
    public static String methodToOpenQuerieConversation = "EnquiryComplaintQuerieDetails";
    public static String methodToCheck_OTPPermission = "CheckJoiningOTPPremission";
    public static String methodCheckPinJoining = "CheckPinJoining";
    public static String methodToUpdateUserProfile = "UpdateProfile";
    public static String methodToGetTDSReport = "TDSReport";
    public static String methodPinTransferReport = "PinTransferReport";
    /**
     * This field and the next have no method prefix and are named exactly as their values.
     */
    public static String PinReceiveReport = "PinReceiveReport";
    public static String PinReceiveReportDetails = "PinReceiveReportDetails";
    public static String methodUserLoginOnPortal = "UserLoginOnPortal";
    public static String methodMemberLoginOnPortal = "MemberLoginOnPortal";
    public static String methodGet_BankDetail = "Get_BankDetail";
    /**
     * A third field holding SendGoogleOTP, identical in value to the two OTP fields above.
     */
    public static String methodToSendOTPOnUpdateProfile = "SendGoogleOTP";
    public static String methodProductDispatchReport = "ProductDispatchReport";
    public static String methodtoGuestUserReg = "GuestUserReg";

    /**
     * Shares RequestEPin with methodToRequestEpin, and methodToLoadProducts two lines down shares
     * PinRequestPackage with methodToPinRequestPackage.
     */
    public static String methodToPurchaseProducts = "RequestEPin";
    public static String methodToPinRequestPackage = "PinRequestPackage";
    public static String methodToLoadProducts = "PinRequestPackage";


    public static String methodEPinTransfer = "EPinTransfer";
    public static String EPinTransferLoadPackage = "EPinTransferLoadPackage";
    public static String methodProductWallet = "ProductWallet";
    public static String methodToGetAddedDailyPayout = "AddedDailyPayout";


    public static String methodOtherDispatchReport = "OtherDispatchReport";


    /**
     * The value Dwn_Session_List has no wording in common with the field name, so a search for
     * either one alone will miss the other.
     */
    public static String methodToFillKitMaster = "Dwn_Session_List";
    public static String methodSponsorPageFillPackage = "SponsorPageFillPackage";

    public static String methodToFranchiseList = "FranchiseList";
    public static String methodToGetMyDirectMembers = "MyDirectMembers";
    public static String methodToGetMonthlyIncentive = "MonthlyIncentive";
    public static String methodToGetMonthlyIncentiveDetailReport = "MonthlyIncentiveDetailReport";
    public static String methodToGetSponsorTeamDetail = "SponsorTeamDetail";

    public static String methodToDailySingleClosingIncentive = "DailySingleClosingIncentive";

    public static String methodToGetDownlineTeamDetail = "DownlineTeamDetail";
    public static String methodToDownlineTeamAutoPoolIncomeDetail = "DownlineTeamAutoPoolIncomeDetail";
    /**
     * Holds ViewProfile, while methodToUpdateUserProfile above holds UpdateProfile.
     */
    public static String methodToGetUserProfile = "ViewProfile";

    public static String methodToDirectSponsorBonusDetail = "DirectSponsorBonusDetail";
    public static String methodToRequestWalletAmount = "RequestForWalletAmount";
    /**
     * The value is spelled MyOrderDetils, unlike the field name, and must be matched exactly by
     * anything comparing against it.
     */
    public static String methodToGetViewOrdersDetails = "MyOrderDetils";
    public static String methodToDashboardrepurchaseBVDetail = "DashboardrepurchaseBVDetail";
    public static String methodToGetMyRepurchaseBVDetail = "MyRepurchaseBVDetail";
    public static String methodToGetRepurchaseBVSummaryDetail = "RepurchaseBVSummaryDetail";
    public static String methodToGetTeamRepurchaseSummary = "TeamRepurchaseBVSummary";
    public static String methodSendMailForEnquiry = "SendMailForEnquiry";
    public static String methodToGetRepurchaseBillSummary = "RepurchaseBillSummary";
    public static String methodToGetViewachiversList = "AllAchievers";
    public static String methodToGetRewardsNameList = "RewardsNameList";
    public static String methodToChangePassword = "ChangePassword";
    public static String methodToForgetPasswordMember = "ForgotPassword";
    public static String methodToSubmitQuery = "RegisterEnquiryComplaint";


    public static String methodAddOrder_INMemberPanel = "AddOrder_INMemberPanel";
    /**
     * Holds EncryptData, whose wording differs from the field name.
     */
    public static String methodToWebEncryption = "EncryptData";

    public static String methodToLoginMember = "LoginMember";


    public static String methodMaster_FillState = "Master_FillState";

    public static String methodMaster_FillFranchisee = "Master_FillState";
    public static String methodMaster_FillCompany = "Master_FillState";
    public static String methodMaster_FillBank = "Master_FillBank";
    public static String methodMaster_FillDepartmentQuery = "EnquiryComplaintDepartment";

    public static String methodToProductWalletBalance = "ProductWalletBalance";

    public static String methodToOpenQueriesReport = "EnquiryComplaintDetails";

    public static String methodToClosedQueriesReport = "ViewClosedQueries";

    /**
     * Holds DashBoardMenu, whose wording differs from the field name.
     */
    public static String methodtoGetDrawerMenuItems = "DashBoardMenu";
}
