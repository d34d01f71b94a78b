import UnityLogic


class SL_Template(UnityLogic.SectionTemplate):
    section = "SL"
    language = "ST"
