// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferState): states of a transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState { WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED }
