/*
 * Turns JSON response strings into the double-turntable, star and Juliet model objects imported
 * here. Each public method first runs the text through payload, which parses it and unwraps a
 * "data" or "d" wrapper. It then reads fields with the private typed readers, each of which takes
 * several alias keys and uses the first one that is present and not JSON null. The parsing and
 * reading helpers absorb bad input instead of raising it: unparsable text, missing keys and
 * wrongly typed values become empty lists, empty strings, zero or false, and a few fields are
 * clamped or given fallbacks. The object holds no state beyond one constant, so its methods can be
 * called in any order.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietConfig
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietDrawResult
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietEvent
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietExchangeRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietGift
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietInfo
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietJoin
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietOpenRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRound
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietSoldier
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietUser
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableDraw
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableGift
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableIndex
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntablePrize
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRank
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRankPage
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecordGift
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecordPage
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCollectionGift
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDoubleStatus
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDrawRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameGift
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePlay
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePrize
import com.bellenor.pangdaxingqiu.gamecenter.model.GameRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameResult
import java.text.SimpleDateFormat
import java.util.Locale

internal object GameCenterApiMapper {

    @JvmStatic
    fun doubleTurntableIndex(json: String): DoubleTurntableIndex {
        // objectOrEmpty makes an array or primitive payload read as an empty object, so every
        // field then takes its default.
        val payload = payload(json).objectOrEmpty()
        // Both gift lists go through doubleGift, so they share aliases, and their count is not
        // clamped, unlike prize counts in doubleTurntableDraw.
        return DoubleTurntableIndex(
            payload.bool("game_enabled", "gameEnabled"),
            payload.array("gift_list", "giftList").objects().map { it.doubleGift() },
            payload.array("doubling_gift_list", "doublingGiftList").objects().map { it.doubleGift() },
            payload.string("game_instructions", "gameInstructions"),
            payload.int("doubling_num", "doublingNum"),
            payload.int("draw_cost", "drawCost")
        )
    }

    @JvmStatic
    fun doubleTurntableDraw(json: String): DoubleTurntableDraw {
        val payload = payload(json).objectOrEmpty()
        // doublePrize clamps each count to at least 1, so a missing count reads as 1 rather than
        // 0.
        return DoubleTurntableDraw(
            payload.array("prize_data", "prizeData").objects().map { it.doublePrize() },
            payload.bool("is_doubled", "isDoubled"),
            payload.int("doubling_num", "doublingNum"),
            payload.int("cost_coin", "costCoin")
        )
    }

    @JvmStatic
    fun doubleTurntableProgress(json: String): DoubleTurntableProgress {
        val payload = payload(json).objectOrEmpty()
        return DoubleTurntableProgress(
            payload.array("doubling_gift_list", "doublingGiftList").objects().map { it.doubleGift() },
            payload.int("doubling_num", "doublingNum")
        )
    }

    @JvmStatic
    fun doubleTurntableRecords(json: String): DoubleTurntableRecordPage {
        val payload = payload(json).objectOrEmpty()
        // Each gift count is clamped to at least 1. The page fields below are normalised: a page
        // of 0 or a missing page becomes 1, and a page_size of 0 or a missing one becomes 20,
        // while 80 becomes 50 and 30 stays 30.
        return DoubleTurntableRecordPage(
            payload.array("list").objects().map { item ->
                DoubleTurntableRecord(
                    item.int("record_id", "recordId"),
                    item.string("pool_name", "poolName"),
                    item.int("cost_coin", "costCoin"),
                    item.int("earned_coin", "earnedCoin"),
                    item.bool("is_doubling", "isDoubling"),
                    item.string("createtime", "create_time", "createTime"),
                    item.array("gifts").objects().map { gift ->
                        DoubleTurntableRecordGift(
                            gift.int("gift_id", "giftId"),
                            gift.string("gift_name", "giftName"),
                            gift.string("gift_logo", "giftLogo"),
                            gift.int("gift_coin", "giftCoin"),
                            gift.int("gift_count", "giftCount").coerceAtLeast(1)
                        )
                    }
                )
            },
            payload.int("total"),
            payload.int("page").coerceAtLeast(1),
            payload.int("page_size", "pageSize").takeIf { it > 0 }?.coerceAtMost(50) ?: 20
        )
    }

    @JvmStatic
    fun doubleTurntableRank(json: String): DoubleTurntableRankPage {
        val payload = payload(json).objectOrEmpty()
        // Uses the same page rules as doubleTurntableRecords, but gift_count is left unclamped
        // here, so a missing value stays 0.
        return DoubleTurntableRankPage(
            payload.array("list").objects().map { item ->
                DoubleTurntableRank(
                    item.int("record_id", "recordId"),
                    item.int("user_id", "userId"),
                    item.string("user_nickname", "userNickname"),
                    item.string("user_avatar", "userAvatar"),
                    item.int("earned_coin", "earnedCoin"),
                    item.string("gift_name", "giftName"),
                    item.string("gift_logo", "giftLogo"),
                    item.int("gift_coin", "giftCoin"),
                    item.int("gift_count", "giftCount"),
                    item.string("createtime", "create_time", "createTime")
                )
            },
            payload.int("total"),
            payload.int("page").coerceAtLeast(1),
            payload.int("page_size", "pageSize").takeIf { it > 0 }?.coerceAtMost(50) ?: 20
        )
    }

    /**
     * Room id falls back to fallbackRoomId when the payload's value is missing or not above zero.
     * Coin falls back to fallbackCoin only when none of its keys holds a non-null value, so an
     * explicit coin of 0 wins over the fallback.
     */
    @JvmStatic
    fun starConfig(
        json: String,
        fallbackRoomId: Int = 0,
        fallbackCoin: Long = 0L
    ): GameCenterConfig {
        val payload = payload(json).objectOrEmpty()
        return GameCenterConfig(
            gameId = payload.int("game_id", "gameId", "id"),
            roomId = payload.int("room_id", "roomId").takeIf { it > 0 } ?: fallbackRoomId,
            coin = if (payload.hasAny("coin", "user_coin", "userCoin")) {
                // hasAny and long skip the same JSON nulls, so this branch always finds a key,
                // though a non-numeric value there still reads as 0.
                payload.long("coin", "user_coin", "userCoin")
            } else {
                fallbackCoin
            },
            rule = payload.string("rule", "participation_way", "participationWay"),
            playList = payload.array("play_list", "playList").objects().map { it.starPlay() }
        )
    }

    @JvmStatic
    fun starResult(json: String): GameResult {
        val payload = payload(json).objectOrEmpty()
        // The prize list also accepts "list" as a third alias, and each entry goes through
        // starPrize, which honours nested gift objects.
        return GameResult(
            prizeList = payload.array("prize_list", "prizeList", "list").objects().map { it.starPrize() },
            remindMinCoin = payload.int("remind_min_coin", "remain_show_min_coin", "remindMinCoin"),
            shake = payload.int("shake"),
            rewardGiftId = payload.int("reward_gift_id", "easter_egg_gift_id", "rewardGiftId"),
            showRewardOverlay = payload.bool(
                "show_reward_overlay",
                "show_reward_popup",
                "showRewardOverlay"
            ),
            doubleGiftCompleted = payload.bool(
                "double_gift_completed",
                "is_double_completed",
                "doubleGiftCompleted"
            ),
            doublingNum = payload.int("doubling_num", "doublingNum")
        )
    }

    @JvmStatic
    fun starDoubleStatus(json: String): GameDoubleStatus {
        val payload = payload(json).objectOrEmpty()
        // The completion flag and each gift's collected flag use boolOrNull, so only 1/0,
        // true/false, y/n and yes/no count, in any case, and anything else reads as false.
        return GameDoubleStatus(
            completed = payload.bool("is_completed", "completed", "double_gift_completed"),
            giftList = payload.array("gift_list", "giftList").objects().map { item ->
                GameCollectionGift(
                    id = item.int("id", "gift_id", "giftId"),
                    name = item.string("name", "gift_name", "giftName"),
                    image = item.string("image", "gift_image", "giftImage"),
                    ownCount = item.int("own_count", "ownCount", "count"),
                    collected = item.bool("collected", "is_collected")
                )
            }
        )
    }

    /**
     * payloadArray accepts either a bare array payload or an object holding the array under "rows"
     * or "list".
     */
    @JvmStatic
    fun starRanking(json: String): List<GameRankRecord> = payloadArray(json, "rows", "list")
        .objects()
        .map { item ->
            val userInfo = item.child("user_info", "userInfo", "user").objectOrEmpty()
            // As with the user object above, a missing or non-object gift becomes an empty object,
            // so starGift then yields a zero id, empty strings and false.
            val giftInfo = item.child("gift_info", "giftInfo", "gift").objectOrEmpty()
            // Nickname and avatar come from the nested user object and fall back to the item's own
            // fields only when blank, e.g. {"nickname":"a","user":{}} gives "a".
            GameRankRecord(
                nickname = userInfo.string("nickname", "user_nickname")
                    .ifBlank { item.string("nickname") },
                avatar = userInfo.string("avatar", "user_avatar")
                    .ifBlank { item.string("avatar") },
                gift = giftInfo.starGift(),
                totalValue = item.long("total_value", "totalValue", "total")
            )
        }

    @JvmStatic
    fun starRecords(json: String): List<GameDrawRecord> = payloadArray(json, "rows", "list")
        .objects()
        .map { item ->
            GameDrawRecord(
                createTime = item.string("create_time", "createTime", "time"),
                giftList = item.array("gift_list", "giftList", "prize_list")
                    .objects()
                    .map { it.starPrize() }
            )
        }

    @JvmStatic
    fun julietConfig(json: String): JulietConfig {
        val payload = payload(json).objectOrEmpty()
        // game_config is used only when it is a non-empty array, and an empty or missing one falls
        // back to gift_list.
        val config = payload.array("game_config", "gameConfig")
            .takeIf { it.size() > 0 }
            ?: payload.array("gift_list", "giftList")
        // betPrice is clamped to at least 1, so a missing price reads as 1.
        return JulietConfig(
            open = payload.int("open"),
            participationWay = payload.string("participation_way", "participationWay", "rule"),
            space = payload.int("space"),
            gameTime = payload.int("game_time", "gameTime"),
            betPrice = payload.int("bet_price", "betPrice").coerceAtLeast(1),
            gameConfig = config.objects().map { it.julietSoldier() }
        )
    }

    @JvmStatic
    fun julietInfo(json: String): JulietInfo {
        val payload = payload(json).objectOrEmpty()
        // lastGame is null unless the key holds an object. serverTime goes through
        // parseJulietTime, so it is in seconds whether it arrives as seconds, milliseconds or date
        // text, and it is 0 when unreadable.
        return JulietInfo(
            open = payload.int("open"),
            serverTime = payload.time("time", "server_time", "serverTime"),
            lastGame = payload.child("last_game", "lastGame")
                ?.takeIf { it.isJsonObject }
                ?.asJsonObject
                ?.julietRound(),
            space = payload.int("space"),
            gameTime = payload.int("game_time", "gameTime"),
            betPrice = payload.int("bet_price", "betPrice").coerceAtLeast(1),
            soldiers = payload.array("gift_list", "giftList").objects().map { it.julietSoldier() }
        )
    }

    @JvmStatic
    fun julietTicket(json: String): Int {
        val payload = payload(json)
        // A bare numeric payload, e.g. {"data": 5}, is the ticket count itself. An object payload
        // makes intOrNull return null, so the count is read from its fields instead, with 0 when
        // absent.
        payload.intOrNull()?.let { return it }
        return payload.objectOrEmpty().int("ticket", "my_ticket", "myTicket")
    }

    /**
     * myInput is read as a double so that fractional amounts are kept.
     */
    @JvmStatic
    fun julietJoins(json: String): List<JulietJoin> = payloadArray(json, "rows", "list")
        .objects()
        .map { item ->
            JulietJoin(
                symbol = item.string("symbol"),
                userList = item.array("user_list", "userList")
                    .objects()
                    .map { it.julietUser() },
                myInput = item.double("my_input", "myInput")
            )
        }

    @JvmStatic
    fun julietDrawResult(json: String): JulietDrawResult {
        val payload = payload(json).objectOrEmpty()
        return JulietDrawResult(
            symbol = payload.string("symbol"),
            myInput = payload.double("my_ticket", "myTicket"),
            drawUserList = payload.array("draw_user_list", "drawUserList", "user_list")
                .objects()
                .map { it.julietUser() }
        ).apply {
            // name, giftImage and myReward are assigned on the constructed object rather than
            // passed to the constructor.
            name = payload.string("name")
            giftImage = payload.string("gift_image", "giftImage")
            myReward = payload.double("my_reward", "myReward")
        }
    }

    /**
     * createTime is normalised to seconds by parseJulietTime, and openSymbol takes win_symbol
     * first, using open_symbol only when the win keys are absent.
     */
    @JvmStatic
    fun julietRecords(json: String): List<JulietRecord> = payloadArray(json, "rows", "list")
        .objects()
        .map { item ->
            JulietRecord(
                id = item.int("id"),
                roundId = item.int("soccer_id", "soccerId"),
                createTime = item.time("create_time", "createTime"),
                symbol = item.string("symbol"),
                openSymbol = item.string("win_symbol", "winSymbol", "open_symbol", "openSymbol"),
                input = item.double("input"),
                output = item.double("output"),
                status = item.int("status")
            )
        }

    /**
     * openTime tries the open, end and create time keys in that order. Because first stops at the
     * first present key, an open_time that is present but unparsable gives 0 rather than trying
     * end_time.
     */
    @JvmStatic
    fun julietOpenRecords(json: String): List<JulietOpenRecord> = payloadArray(
        json,
        "rows",
        "list"
    )
        .objects()
        .map { item ->
            JulietOpenRecord(
                id = item.int("id"),
                openTime = item.time("open_time", "openTime", "end_time", "endTime", "create_time", "createTime"),
                symbol = item.string("symbol"),
                soldierName = item.string("soldier_name", "soldierName"),
                giftId = item.int("gift_id", "giftId")
            )
        }

    @JvmStatic
    fun julietRanking(json: String): List<JulietRankRecord> = payloadArray(json, "rows", "list")
        .objects()
        .map { item ->
            val userInfo = item.child("user_info", "userInfo", "user").objectOrEmpty()
            // Nickname and avatar use the same blank fallback to top-level fields as starRanking.
            JulietRankRecord(
                nickname = userInfo.string("nickname", "user_nickname")
                    .ifBlank { item.string("nickname") },
                avatar = userInfo.string("avatar", "user_avatar")
                    .ifBlank { item.string("avatar") },
                totalOutput = item.double("total_output", "totalOutput", "output"),
                winCount = item.int("win_count", "winCount")
            )
        }

    @JvmStatic
    fun julietExchangeRecords(json: String): List<JulietExchangeRecord> = payloadArray(
        json,
        "rows",
        "list"
    )
        .objects()
        .map { item ->
            val giftInfo = item.child("gift_info", "giftInfo", "gift").objectOrEmpty()
            // createTime is read with long rather than time, so a millisecond value is kept as
            // sent, unlike the other Juliet timestamps. Gift name and image fall back to the
            // nested gift object when the item's own values are blank.
            JulietExchangeRecord(
                createTime = item.long("create_time", "createTime"),
                giftName = item.string("gift_name", "giftName").ifBlank { giftInfo.string("name") },
                image = item.string("image").ifBlank { giftInfo.string("image") },
                ticket = item.int("ticket", "ticket_count", "ticketCount")
            )
        }

    /**
     * Maps a push message type to its event, giving null for an unknown type and reading a missing
     * id as 0.
     */
    @JvmStatic
    fun julietEvent(type: String, json: String): JulietEvent? {
        // payload unwraps "data" or "d", so id and symbol are read from inside that wrapper when
        // one is present.
        val payload = payload(json).objectOrEmpty()
        return when (type) {
            "open" -> JulietEvent.Open(payload.int("id"))
            "update" -> JulietEvent.Update(payload.int("id"))
            "open_result" -> JulietEvent.OpenResult(payload.int("id"), payload.string("symbol"))
            "end" -> JulietEvent.End(payload.int("id"))
            else -> null
        }
    }

    /**
     * Handles a whole push envelope: a non-system message is dispatched on its own type using the
     * full text, while a system message takes its type and fields from the nested data.
     */
    @JvmStatic
    fun julietEvent(json: String): JulietEvent? {
        // Returns null only when the text is not JSON. A non-object root becomes an empty object
        // whose type is empty, which then dispatches to null.
        val envelope = runCatching { JsonParser().parse(json).objectOrEmpty() }.getOrNull() ?: return null
        if (envelope.string("type") != "system") {
            // Passing the whole text lets payload unwrap the envelope's data or d field when the
            // id is read.
            return julietEvent(envelope.string("type"), json)
        }
        // A system message without data gives null.
        val dataElement = envelope.child("data") ?: return null
        // System messages may carry their payload as an embedded JSON string
        val data = if (dataElement.isJsonPrimitive) {
            // An embedded string that is not JSON gives null, and a string holding a non-object
            // gives an empty object whose blank type then yields null.
            runCatching {
                JsonParser().parse(dataElement.asString).objectOrEmpty()
            }.getOrNull()
        } else {
            // A data array becomes an empty object here and so also yields null.
            dataElement.objectOrEmpty()
        }
        // The inner object is serialised back to text and run through payload again, so a further
        // data or d wrapper inside it is unwrapped too. For example, data {"type":"open","id":3}
        // gives Open(3).
        return data?.let { julietEvent(it.string("type"), it.toString()) }
    }

    /**
     * counts keeps only numeric entries and becomes [1, 10] when none remain. status reads as 1
     * when absent or non-numeric, whereas int would give 0.
     */
    private fun JsonObject.starPlay(): GamePlay = GamePlay(
        id = int("id", "play_id", "playId"),
        price = int("price", "once_coin", "onceCoin"),
        counts = array("counts", "count_list", "countList")
            .mapNotNull { it.intOrNull() }
            .ifEmpty { listOf(1, 10) },
        status = child("status")?.intOrNull() ?: 1,
        remainShowMinCoin = int("remain_show_min_coin", "remind_min_coin", "remainShowMinCoin"),
        giftList = array("gift_list", "giftList").objects().map { it.starGift() }
    )

    /**
     * count is taken as sent here, so a missing count is 0.
     */
    private fun JsonObject.doubleGift(): DoubleTurntableGift = DoubleTurntableGift(
        int("gift_id", "giftId"),
        string("gift_name", "giftName"),
        string("gift_logo", "giftLogo"),
        int("gift_coin", "giftCoin"),
        int("count")
    )

    /**
     * Reads the same fields as doubleGift, but count is clamped to at least 1.
     */
    private fun JsonObject.doublePrize(): DoubleTurntablePrize = DoubleTurntablePrize(
        int("gift_id", "giftId"),
        string("gift_name", "giftName"),
        string("gift_logo", "giftLogo"),
        int("gift_coin", "giftCoin"),
        int("count").coerceAtLeast(1)
    )

    /**
     * image prefers gift_logo over image, while id and name prefer the plain keys, and unitPrice
     * tries the price keys in the order listed.
     */
    private fun JsonObject.starGift(): GameGift = GameGift(
        id = int("id", "gift_id", "giftId"),
        name = string("name", "gift_name", "giftName"),
        image = string("gift_logo", "giftLogo", "image", "gift_image", "giftImage"),
        unitPrice = int("gift_coin", "giftCoin", "unit_price", "unitPrice", "price"),
        ownCount = int("gift_count", "giftCount", "own_count", "ownCount"),
        collected = bool("collected", "is_collected")
    )

    private fun JsonObject.starPrize(): GamePrize {
        // The nested gift object is used only when it has at least one field; otherwise the item
        // itself is the source, so the fallbacks below reread the same object under other keys.
        val gift = child("gift_info", "giftInfo", "gift").objectOrEmpty().takeIf { it.size() > 0 }
            ?: this
        // Top-level keys win, and each fallback applies only when the top-level value is zero or
        // blank, e.g. {"gift_id":0,"gift":{"id":9}} yields id 9. Count is clamped to at least 1.
        return GamePrize(
            id = int("gift_id", "giftId").takeIf { it > 0 } ?: gift.int("id"),
            name = string("gift_name", "giftName").ifBlank { gift.string("name") },
            image = string("gift_logo", "giftLogo").ifBlank {
                gift.string("gift_logo", "giftLogo", "image")
            },
            unitPrice = int("unit_price", "unitPrice").takeIf { it > 0 } ?: gift.int("unit_price", "unitPrice"),
            count = int("count", "gift_count", "giftCount").coerceAtLeast(1)
        )
    }

    /**
     * giftId prefers "id", and label reads "str" before "label".
     */
    private fun JsonObject.julietSoldier(): JulietSoldier = JulietSoldier(
        symbol = string("symbol"),
        name = string("name"),
        power = int("power"),
        giftId = int("id", "gift_id", "giftId"),
        image = string("image", "gift_logo", "giftLogo"),
        unitPrice = double("unit_price", "unitPrice"),
        label = string("str", "label")
    )

    /**
     * unitPrice is kept as a string rather than parsed as a number.
     */
    private fun JsonObject.julietGift(): JulietGift = JulietGift(
        id = int("id", "gift_id", "giftId"),
        name = string("name", "gift_name", "giftName"),
        image = string("image", "gift_image", "giftImage"),
        unitPrice = string("unit_price", "unitPrice", "price"),
        ticket = int("ticket", "ticket_count", "ticketCount")
    )

    /**
     * openTime falls back to the creation time when no open time key is present, and all three
     * times go through parseJulietTime.
     */
    private fun JsonObject.julietRound(): JulietRound = JulietRound(
        id = int("id"),
        status = int("status"),
        createTime = time("create_time", "createTime"),
        openTime = time("open_time", "openTime", "create_time", "createTime"),
        endTime = time("end_time", "endTime"),
        symbol = string("symbol"),
        output = double("output")
    )

    /**
     * Converts a timestamp field to epoch seconds, accepting seconds, milliseconds or "yyyy-MM-dd
     * HH:mm:ss" text, and returns 0 when none applies.
     */
    private fun parseJulietTime(value: JsonElement?): Long {
        // Positive numbers, including numeric strings, take this path. Zero or negative values
        // fall through to the date parse, which fails for them and gives 0.
        value?.longOrNull()
            ?.takeIf { it > 0L }
            ?.let { timestamp ->
                return if (timestamp >= MILLISECOND_TIMESTAMP_THRESHOLD) {
                    // Values at or above the threshold are treated as milliseconds:
                    // 1_500_000_000_000 becomes 1_500_000_000, while 1_500_000_000 is returned
                    // unchanged.
                    timestamp / 1000L
                } else {
                    timestamp
                }
            }

        return runCatching {
            val text = value?.stringOrNull().orEmpty()
            // A new formatter is built per call because SimpleDateFormat is not thread-safe. Text
            // is read in the JVM default time zone. Any parse failure is caught and gives 0,
            // including the empty text produced by a missing field.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .parse(text)
                ?.time
                ?.div(1000L)
        }.getOrNull() ?: 0L
    }

    private fun JsonObject.julietUser(): JulietUser = JulietUser(
        id = int("id", "user_id", "userId"),
        nickname = string("nickname", "user_nickname", "userNickname"),
        avatar = string("avatar", "user_avatar", "userAvatar"),
        totalOutput = double("total_output", "totalOutput", "output")
    )

    /**
     * Unparsable text becomes an empty object, and a non-object root is returned as is. An object
     * without "data" or "d" is returned whole, so flat responses are read the same way.
     */
    private fun payload(json: String): JsonElement {
        val root = runCatching { JsonParser().parse(json) }.getOrNull() ?: return JsonObject()
        if (!root.isJsonObject) return root
        val payload = root.asJsonObject
        return payload.first("data", "d") ?: root
    }

    private fun payloadArray(json: String, vararg keys: String): JsonArray {
        val payload = payload(json)
        // A bare array payload is used directly. Otherwise the array is looked up under the given
        // keys, and anything else gives an empty array.
        return if (payload.isJsonArray) payload.asJsonArray else payload.objectOrEmpty().array(*keys)
    }

    /**
     * Callers pass elements that may be null, arrays or primitives, and this always gives them an
     * object to read from.
     */
    private fun JsonElement?.objectOrEmpty(): JsonObject = if (this?.isJsonObject == true) {
        asJsonObject
    } else {
        JsonObject()
    }

    /**
     * Non-object entries, such as nulls and numbers, are silently dropped, so a mixed array
     * shrinks instead of failing.
     */
    private fun JsonArray.objects(): List<JsonObject> = mapNotNull { item ->
        if (item.isJsonObject) item.asJsonObject else null
    }

    private fun JsonObject.child(vararg keys: String): JsonElement? = first(*keys)

    /**
     * If the first present key is not an array, the result is an empty array and later keys are
     * not tried.
     */
    private fun JsonObject.array(vararg keys: String): JsonArray {
        val element = first(*keys) ?: return JsonArray()
        return if (element.isJsonArray) element.asJsonArray else JsonArray()
    }

    /**
     * Numbers and booleans become their text, while objects and unreadable values give an empty
     * string.
     */
    private fun JsonObject.string(vararg keys: String): String = first(*keys)
        ?.stringOrNull()
        .orEmpty()

    /**
     * Reads through the string form, so "12", 12 and 12.7 all give 12, while "abc" or a boolean
     * gives 0. Like every reader here, it returns the default for a present but unreadable first
     * key without trying later keys.
     */
    private fun JsonObject.int(vararg keys: String): Int = first(*keys)
        ?.intOrNull()
        ?: 0

    private fun JsonObject.long(vararg keys: String): Long = first(*keys)
        ?.longOrNull()
        ?: 0L

    /**
     * A missing key reaches parseJulietTime as null and gives 0.
     */
    private fun JsonObject.time(vararg keys: String): Long = parseJulietTime(first(*keys))

    private fun JsonObject.double(vararg keys: String): Double = first(*keys)
        ?.doubleOrNull()
        ?: 0.0

    private fun JsonObject.bool(vararg keys: String): Boolean = first(*keys)
        ?.boolOrNull()
        ?: false

    /**
     * Keys are tried in the given order, and the first present, non-null value wins whatever its
     * type.
     */
    private fun JsonObject.first(vararg keys: String): JsonElement? {
        keys.forEach { key ->
            val value = get(key)
            // An explicit JSON null counts as absent, so {"a":null,"b":1} read with keys a, b
            // gives 1.
            if (value != null && !value.isJsonNull) return value
        }
        return null
    }

    /**
     * Applies the same null rule as first, so it agrees with the readers on which keys count as
     * present.
     */
    private fun JsonObject.hasAny(vararg keys: String): Boolean =
        keys.any { key -> has(key) && !get(key).isJsonNull }

    /**
     * asString throws for objects and JSON null, and runCatching turns that into null.
     */
    private fun JsonElement.stringOrNull(): String? = runCatching { asString }.getOrNull()

    /**
     * Parsing through Double accepts decimals and exponents, and toInt truncates toward zero and
     * clamps to the Int range, e.g. "3.9" gives 3 and "1e12" gives Int.MAX_VALUE.
     */
    private fun JsonElement.intOrNull(): Int? = stringOrNull()?.toDoubleOrNull()?.toInt()

    /**
     * Uses the same Double route as intOrNull, so "1.5e3" gives 1500 and fractions are truncated.
     */
    private fun JsonElement.longOrNull(): Long? = stringOrNull()?.toDoubleOrNull()?.toLong()

    private fun JsonElement.doubleOrNull(): Double? = stringOrNull()?.toDoubleOrNull()

    /**
     * Matching ignores case. A number such as 1.0 or 2 matches neither set and gives null, which
     * bool turns into false.
     */
    private fun JsonElement.boolOrNull(): Boolean? = when (stringOrNull()?.lowercase(Locale.ROOT)) {
        "1", "true", "y", "yes" -> true
        "0", "false", "n", "no" -> false
        else -> null
    }

    /**
     * parseJulietTime reads epoch values at or above this as milliseconds.
     */
    private const val MILLISECOND_TIMESTAMP_THRESHOLD = 1_000_000_000_000L
}
