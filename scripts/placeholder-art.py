#!/usr/bin/python3
"""Makes the placeholder art that the code sets, and the word-less button images, as small PNGs.

One solid shape each, drawn at xxhdpi (3 px a dp); a button carries its word, in white or near-black,
whichever reads better on its colour. Run once by hand (Debian: python3-pil, fonts-wqy-microhei);
the build does not run it, the PNGs are committed under src/main/res/{drawable,mipmap}-xxhdpi.
"""
import os
from PIL import Image, ImageDraw, ImageFont

SCALE, AA = 3, 4
FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"
RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "res")

# name: (folder, width dp, height dp, corner radius dp or "oval", colour, word)
ART = {
    # the withdraw page's submit button: enabled ones in colour, the disabled ones grey
    "withdraw_submit": ("mipmap", 280, 56, 28, "#F44336", "立即提现"),
    "withdraw_submit_video": ("mipmap", 280, 56, 28, "#EF6C00", "看视频提现"),
    "withdraw_money_submit_video": ("mipmap", 280, 56, 28, "#1E88E5", "看视频赚红包"),
    "withdraw_locked_submit_video": ("mipmap", 280, 56, 28, "#8E24AA", "看视频解锁"),
    "withdraw_daily_submit": ("mipmap", 280, 56, 28, "#9E9E9E", "明日再来"),
    "withdraw_money_submit_unable": ("mipmap", 280, 56, 28, "#CFCFCF", "余额不足"),
    # the withdraw task's state: to finish, goal reached
    "withdraw_to_finish": ("mipmap", 24, 24, 12, "#FFB300", ""),
    "withdraw_wait": ("mipmap", 24, 24, 12, "#43A047", ""),
    "withdraw_wx": ("mipmap", 48, 48, 24, "#07C160", ""),
    "withdraw_zfb": ("mipmap", 48, 48, 24, "#1677FF", ""),
    # the withdraw-success popup: its button by withdrawType, its icon and background by channel
    "btn_alert_tomorrow": ("mipmap", 220, 48, 24, "#7B4DFF", "明日提醒我"),
    "btn_tomorrow_take": ("mipmap", 220, 48, 24, "#FF8A00", "明日再领"),
    "btn_take_jxtx": ("mipmap", 220, 48, 24, "#E53935", "继续提现"),
    "btn_continue_earn": ("mipmap", 220, 48, 24, "#C2185B", "继续赚钱"),
    "icon_withdraw_wechat": ("mipmap", 48, 48, 24, "#2FC422", ""),
    "icon_withdraw_alipay": ("mipmap", 48, 48, 24, "#1A8EFB", ""),
    "icon_weixin_grey": ("mipmap", 32, 32, 16, "#BBBBBB", ""),
    "bg_wechat_withdraw": ("drawable", 300, 360, 16, "#1F3325", ""),
    "bg_alipay_withdraw": ("drawable", 300, 360, 16, "#1C2A3F", ""),
    # sign-in and the extra withdrawal: plain and with a video
    "sign_in_dialog_pic_btn": ("mipmap", 220, 48, 24, "#FF5A3C", "立即签到"),
    "sign_in_dialog_pic_btn_ad": ("mipmap", 220, 48, 24, "#FF8F00", "看视频签到"),
    "icon_withdraw_extra_dialog_btn_second": ("mipmap", 260, 52, 26, "#F44336", "立即提现"),
    "icon_withdraw_extra_dialog_btn_second_ad": ("mipmap", 260, 52, 26, "#FF9800", "看视频提现"),
    # the wallet's record buttons (their texts are set by the code)
    "icon_wallet_btn_green": ("mipmap", 80, 32, 16, "#4CAF50", ""),
    "icon_wallet_btn_yellow": ("mipmap", 80, 32, 16, "#FFB300", ""),
    "icon_wallet_btn_red": ("mipmap", 80, 32, 16, "#E53935", ""),
    "icon_wallet_btn_gray": ("mipmap", 80, 32, 16, "#BDBDBD", ""),
    # the answer panel
    "dialog_answer_next": ("mipmap", 200, 56, 28, "#43A047", "下一题"),
    "dialog_answer_revive": ("mipmap", 200, 56, 28, "#FB8C00", "看视频复活"),
    "answer_done_home": ("drawable", 110, 44, 22, "#1E88E5", "首页"),
    "answer_done_explain": ("drawable", 110, 44, 22, "#00897B", "解析"),
    "answer_done_to_tx": ("drawable", 56, 26, 13, "#E5482D", "提现"),
    "answer_done_life_add": ("drawable", 52, 26, 13, "#43A047", "加体力"),
    "answer_done_red": ("drawable", 40, 48, 6, "#E53935", "红包"),
    "answer_done_red_opened": ("drawable", 40, 48, 6, "#BDBDBD", "已拆"),
    "answer_redpacket": ("drawable", 40, 48, 6, "#E53935", "红包"),
    "ic_voice_open": ("drawable", 24, 24, "oval", "#2E7D32", "开"),
    "ic_voice_close": ("drawable", 24, 24, "oval", "#757575", "关"),
    "common_pay_wechat": ("drawable", 56, 56, "oval", "#09BB07", ""),
    "common_pay_alipay": ("drawable", 56, 56, "oval", "#1677FF", ""),
    # withdraw popups' icons: failed, remind, submitted; payout tops
    "shibai": ("mipmap", 64, 64, "oval", "#E53935", ""),
    "tx_icon_remind": ("mipmap", 64, 64, "oval", "#FFA000", ""),
    "tijiaochenggong": ("mipmap", 64, 64, "oval", "#43A047", ""),
    "icon_success_wx": ("mipmap", 20, 20, 10, "#07C160", ""),
    "icon_success_zfb": ("mipmap", 20, 20, 10, "#1677FF", ""),
    "dialog_icon_wechat_top": ("mipmap", 72, 72, "oval", "#07C160", ""),
    "tx_icon_zfb_blue": ("mipmap", 72, 72, "oval", "#1677FF", ""),
    "icon_red_fall_withdraw_success_top": ("mipmap", 96, 72, 12, "#E53935", ""),
    # the new-user page's title, by its flag
    "pic_user_bg2": ("drawable", 240, 60, 0, "#FFB74D", ""),
    "pic_user_bg7": ("drawable", 240, 60, 0, "#64B5F6", ""),
    # the home's floats (shown when their image can't be loaded) and the feedback button
    "home_icon_piao": ("mipmap", 32, 32, 16, "#E53935", "红包"),
    "home_float_thousands_pass": ("mipmap", 32, 32, 16, "#FF8F00", "千元"),
    "home_feedback": ("drawable", 40, 40, "oval", "#1E88E5", "反馈"),
    # close and back buttons, the sport plans' options button (clocked-in plans in green)
    "bg_walk_dialog_close": ("drawable", 32, 32, "oval", "#616161", "关闭"),
    "sleep_close": ("drawable", 32, 32, "oval", "#7A7F94", "关闭"),
    "tool_back": ("drawable", 40, 40, "oval", "#616161", "返回"),
    "tool_clean": ("drawable", 40, 40, "oval", "#757575", "清除"),
    "tool_plan_icon_normal": ("drawable", 40, 24, 12, "#546E7A", "编辑"),
    "tool_plan_icon_selected": ("drawable", 40, 24, 12, "#2BB673", "编辑"),
}


def luminance(rgb):
    def channel(c):
        c /= 255
        return c / 12.92 if c <= 0.03928 else ((c + 0.055) / 1.055) ** 2.4
    r, g, b = (channel(c) for c in rgb)
    return 0.2126 * r + 0.7152 * g + 0.0722 * b


def word_colour(rgb):
    # white when it stands out at least 3:1 (large text), else near-black
    return (255, 255, 255) if 1.05 / (luminance(rgb) + 0.05) >= 3 else (33, 33, 33)


def make(w, h, radius, colour, word):
    rgb = tuple(int(colour[i:i + 2], 16) for i in (1, 3, 5))
    big = Image.new("RGBA", (w * SCALE * AA, h * SCALE * AA), (0, 0, 0, 0))
    draw = ImageDraw.Draw(big)
    box = (0, 0, big.width - 1, big.height - 1)
    if radius == "oval":
        draw.ellipse(box, fill=rgb)
    else:
        draw.rounded_rectangle(box, radius=radius * SCALE * AA, fill=rgb)
    image = big.resize((w * SCALE, h * SCALE), Image.LANCZOS)
    if word:
        draw = ImageDraw.Draw(image)
        room = 0.7 if radius == "oval" else 0.82
        size = int(h * SCALE * (0.42 if radius == "oval" else 0.5))
        while True:
            font = ImageFont.truetype(FONT, size)
            left, top, right, bottom = draw.textbbox((0, 0), word, font=font)
            if right - left <= image.width * room or size <= 8:
                break
            size -= 1
        x = (image.width - (right - left)) / 2 - left
        y = (image.height - (bottom - top)) / 2 - top
        draw.text((x, y), word, font=font, fill=word_colour(rgb))
    return image


if __name__ == "__main__":
    for name, (folder, w, h, radius, colour, word) in ART.items():
        os.makedirs(os.path.join(RES, folder + "-xxhdpi"), exist_ok=True)
        path = os.path.join(RES, folder + "-xxhdpi", name + ".png")
        image = make(w, h, radius, colour, word)
        image.quantize(64, method=Image.FASTOCTREE).save(path, optimize=True)
        print(path)
