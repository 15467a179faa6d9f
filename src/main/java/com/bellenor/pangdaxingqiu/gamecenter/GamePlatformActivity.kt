/*
 * Shows the game platform screen, colours the system bars, and warms the double-turntable cache as
 * soon as the screen is created. Its buttons close the screen or hand off to GameCenter: the
 * contract entry passes a locally built base config, and the Juliet entry passes the fixed room
 * id.
 */
package com.bellenor.pangdaxingqiu.gamecenter

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntablePrefetchCache
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePlay

class GamePlatformActivity : AppCompatActivity() {

    /**
     * These constants are the only source of the game, play and room ids sent from this screen.
     */
    private companion object {
        @Deprecated("正式入口不得注入测试房间号")
        const val TEST_ROOM_ID = 0
        @Deprecated("开发预览兜底，后续需要接平台配置")
        const val PREVIEW_GAME_ID = 1
        @Deprecated("开发预览兜底，后续需要接平台配置")
        const val PREVIEW_PLAY_ID = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_platform)
        configureSystemBars()
        // 进入平台页即预热双倍转盘资源。
        GameCenter.doubleTurntableService?.let(DoubleTurntablePrefetchCache::prefetch)

        findViewById<View>(R.id.game_platform_back).setOnClickListener { finish() }
        findViewById<View>(R.id.game_platform_star_abyss).setOnClickListener {
            GameCenter.openStarAbyss(this, createStarAbyssBaseConfig())
        }
        findViewById<View>(R.id.game_platform_juliet).setOnClickListener {
            GameCenter.openJuliet(this, TEST_ROOM_ID)
        }
    }

    private fun configureSystemBars() {
        window.statusBarColor = getColorCompat(R.color.game_platform_surface)
        window.navigationBarColor = getColorCompat(R.color.game_platform_surface)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 and asks for dark status-bar icons;
        // assigning it replaces any other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Builds a config with one GamePlay; openStarAbyss stores it as the last config and serializes
     * it into the launch intent.
     */
    private fun createStarAbyssBaseConfig(): GameCenterConfig {
        // 入口转发用的基础配置。
        return GameCenterConfig(
            PREVIEW_GAME_ID,
            TEST_ROOM_ID,
            playList = listOf(
                GamePlay(PREVIEW_PLAY_ID, 10, listOf(1, 10), 0, 500)
            )
        )
    }

    private fun getColorCompat(colorRes: Int): Int {
        // Context.getColor(int) was added in API 23, so older devices use Resources.getColor
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getColor(colorRes) else resources.getColor(colorRes)
    }
}
