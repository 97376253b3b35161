/*
 * Declares the Room queries on the call_log table: listing all rows newest first by callId,
 * fetching the latest outgoing entry, inserting, deleting by row, type, account or all, and
 * renaming the contact on one row.
 */
package net.alsanex.netsipp.utils;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.alsanex.netsipp.models.CallLog;

@Dao
public interface CallLogDao {
    @Query("SELECT * from call_log ORDER BY callId DESC")
    List<CallLog> getAllCallLog();

    @Query("SELECT * from call_log WHERE callType = 'outgoing' ORDER BY callId DESC LIMIT 1")
    CallLog getCallLogLast();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long setCallLog(CallLog callLog);

    @Delete
    void deleteCallLogSelected(CallLog callLog);

    @Query("DELETE FROM call_log WHERE callType = :type")
    void deleteCallLogFromType(String type);

    /**
     * Matches substrings, so an accountID of "101" also deletes rows whose callAccount contains
     * "1012".
     */
    @Query("DELETE FROM call_log WHERE callAccount LIKE '%' || :accountID || '%'")
    void deleteCallLogFromAccount(String accountID);

    @Query("DELETE FROM call_log")
    void deleteCallLogAll();

    @Query("UPDATE call_log SET contactPersonName = :contactPersonName WHERE callId = :callId")
    void updateCallLog(String contactPersonName, int callId);

}
